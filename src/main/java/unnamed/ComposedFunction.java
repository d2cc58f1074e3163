package unnamed;

public final class ComposedFunction implements ChainableFunction {
	public final ChainableFunction first;
	public final ChainableFunction second;

	public ComposedFunction(ChainableFunction first, ChainableFunction second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object apply(Object obj) {
		return FunctionUtil.applyComposed(this.first, second, obj);
	}

	@Override
	public final ChainableFunction andThen(ChainableFunction chainableFunction) {
		return FunctionUtil.compose(this, chainableFunction);
	}

	@Override
	public final ChainableFunction compose(ChainableFunction chainableFunction) {
		return FunctionUtil.andThen(this, chainableFunction);
	}
}
