/*
 * Interpolates linearly between two integers and truncates toward zero: fraction 0.5 from 10 to 15
 * gives 12.5, returned as 12.
 */
package unnamed;

 public class IntEvaluator2
  implements Evaluator<Integer>
{
  @Override
  public Integer evaluate(float fraction, Integer startValue, Integer endValue)
  {
    int start = startValue.intValue();
    return Integer.valueOf((int)(start + (endValue.intValue() - start) * fraction));
  }
}
