package unnamed;

/**
 * Base of the models a server answer is parsed into (the callback's type argument names the model).
 */
public class ResponseModel {
}
