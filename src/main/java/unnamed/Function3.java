/*
 * A stateless singleton function whose apply hands its input to FunctionUtil.applyIdentity and
 * returns that call's result.
 */
package unnamed;

/**
 * The function that gives back its argument ({@link FunctionUtil#identity()}).
 */
public final class Function3 implements ChainableFunction {

    public static final Function3 INSTANCE = new Function3();

    private Function3() {
    }

    @Override
    public Object apply(Object input) {
        return FunctionUtil.applyIdentity(input);
    }
}
