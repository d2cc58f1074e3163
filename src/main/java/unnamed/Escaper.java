/*
 * Base of escapers: a subclass maps each input string to its escaped form.
 */
package unnamed;

/**
 * Turns a string into a form that is safe in some context (XML content, a URL part): each character that is not safe
 * there is replaced by its escape.
 */
public abstract class Escaper {

    protected Escaper() {
    }

    public abstract String escape(String string);
}
