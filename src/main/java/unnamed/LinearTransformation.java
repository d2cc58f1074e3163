package unnamed;

import static unnamed.Checks.checkArgument;
import static java.lang.Double.isFinite;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.concurrent.LazyInit;

/**
 * A functional representation of the linear relationship between {@code x} and {@code y}.
 */
@Beta
@GwtIncompatible
public abstract class LinearTransformation {

  /** Starts a transformation which passes through the point {@code (x1, y1)}. */
  public static Builder mapping(double x1, double y1) {
    checkArgument(isFinite(x1) && isFinite(y1));
    return new Builder(x1, y1);
  }

  /** Creates a linear transformation with the given x-intercept. */
  public static LinearTransformation vertical(double x) {
    checkArgument(isFinite(x));
    return new Vertical(x);
  }

  /** Creates a linear transformation with the given y-intercept. */
  public static LinearTransformation horizontal(double y) {
    checkArgument(isFinite(y));
    return new Regular(0.0, y);
  }

  /** Returns the transformation whose every value is {@code NaN}. */
  public static LinearTransformation forNaN() {
    return Impossible.INSTANCE;
  }

  /**
   * Returns the value of the linear relationship represented by {@code this} constant, at the given
   * {@code x} value. Vertical transformations throw {@link IllegalStateException}.
   */
  public abstract double transform(double x);

  /** Returns the inverse of {@code this} instance. */
  public abstract LinearTransformation inverse();

  /**
   * Builder created by {@link LinearTransformation#mapping}, which can then build a {@link
   * LinearTransformation} given a second point or a slope.
   */
  public static final class Builder {

    private final double x1;
    private final double y1;

    private Builder(double x1, double y1) {
      this.x1 = x1;
      this.y1 = y1;
    }

    /** Returns a {@link LinearTransformation} which passes through {@code this} and {@code (x2, y2)}. */
    public LinearTransformation and(double x2, double y2) {
      checkArgument(isFinite(x2) && isFinite(y2));
      if (x2 != x1) {
        return withSlope((y2 - y1) / (x2 - x1));
      } else {
        checkArgument(y2 != y1);
        return new Vertical(x1);
      }
    }

    /**
     * Returns a {@link LinearTransformation} which passes through {@code this} and has the slope
     * {@code slope}. Returns a vertical transformation if {@code slope} is infinite (which always
     * creates a transformation which fails {@code isHorizontal()}).
     */
    public LinearTransformation withSlope(double slope) {
      checkArgument(!Double.isNaN(slope));
      return isFinite(slope) ? 
              new Regular(slope, y1 - x1 * slope) : new Vertical(x1);
    }
  }

  public abstract boolean isVertical();

  public abstract boolean isHorizontal();

  /**
   * Returns the slope of {@code this} linear transformation. Vertical transformations throw
   * {@link IllegalStateException}.
   */
  public abstract double slope();

  /** Linear transformation for lines with both finite slope and finite y-intercept. */
  public static final class Regular extends LinearTransformation {
    @LazyInit public LinearTransformation inverse; // filled in by createInverse()

    public final double slope;
    public final double y;

    public Regular(double slope, double y) {
      this.slope = slope;
      this.y = y;
      this.inverse = null;
    }

    public Regular(double slope, double y, LinearTransformation inverse) {
      this.slope = slope;
      this.y = y;
      this.inverse = inverse;
    }

    @Override
    public boolean isVertical() {
      return false;
    }

    @Override
    public boolean isHorizontal() {
      return slope == 0.0;
    }

    @Override
    public double slope() {
      return slope;
    }

    @Override
    public double transform(double x) {
      return x * slope + y;
    }

    @Override
    public LinearTransformation inverse() {
      LinearTransformation result = inverse;
      return (result == null) ? (inverse = createInverse()) : result;
    }

    private LinearTransformation createInverse() {
      return (slope != 0.0) ? new Regular(1 / slope, -1 * y / slope, this) : new Vertical(y, this);
    }

    @Override
    public String toString() {
      return String.format("y = %g * x + %g", slope, y);
    }
  }

  /** Linear transformation for vertical lines. */
  public static final class Vertical extends LinearTransformation {
    @LazyInit public LinearTransformation inverse; // filled in by createInverse()

    public final double x;

    public Vertical(double x, LinearTransformation inverse) {
      this.x = x;
      this.inverse = inverse;
    }

    public Vertical(double x) {
      this.x = x;
      this.inverse = null;
    }

    @Override
    public boolean isVertical() {
      return true;
    }

    @Override
    public boolean isHorizontal() {
      return false;
    }

    @Override
    public double slope() {
      throw new IllegalStateException();
    }

    @Override
    public double transform(double x) {
      throw new IllegalStateException();
    }

    @Override
    public LinearTransformation inverse() {
      LinearTransformation result = inverse;
      return (result == null) ? (inverse = createInverse()) : result;
    }

    private LinearTransformation createInverse() {
      return new Regular(0.0, x, this);
    }

    @Override
    public String toString() {
      return String.format("x = %g", x);
    }
  }

  /** Transformation whose every value is {@code NaN}; it is its own inverse. */
  public static final class Impossible extends LinearTransformation {
    public static final Impossible INSTANCE = new Impossible();

    private Impossible() {}

    @Override
    public boolean isVertical() {
      return false;
    }
    @Override
    public boolean isHorizontal() {
      return false;
    }

    @Override
    public double slope() {
      return Double.NaN;
    }

    @Override
    public double transform(double x) {
      return Double.NaN;
    }

    @Override
    public LinearTransformation inverse() {
      return this;
    }

    @Override
    public String toString() {
      return "NaN";
    }
  }
}
