package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind

/**
 * Scopes for types whose members must not be looked up.
 */
object ErrorUtils {

    /**
     * A scope with no members; with [throwExceptions] a lookup in it throws, naming [debugMessage].
     */
    fun createErrorScope(debugMessage: String, throwExceptions: Boolean): MemberScope =
        kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils.createErrorScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, throwExceptions, debugMessage)
}
