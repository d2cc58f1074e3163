/*
 * Base for processors that each handle one annotation. They are built with the compiler's type,
 * element, file and message helpers and receive each round through process. The class does not
 * itself implement the javax Processor interface.
 */
package unnamed;

import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * The base of the build-time processors of one annotation each: holds the compiler's helpers (types, elements, the
 * file writer and the message sink) that the processor's round uses.
 */
public abstract class BaseAnnotationProcessor {

    /**
     * These are set once in the constructor and are final, so subclasses can use the same helpers
     * in every round.
     */
    protected final Types types;
    protected final Filer filer;
    protected final Elements elements;
    protected final Messager messager;

    public BaseAnnotationProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        this.types = types;
        this.filer = filer;
        this.elements = elements;
        this.messager = messager;
    }

    /** Handles one round of the annotation; returns whether the annotations are claimed. */
    public abstract boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv);
}
