/*
 * Declares no members of its own beyond those inherited from BaseContract.
 */
package unnamed;

public interface AdSourceContract extends BaseContract {
}
