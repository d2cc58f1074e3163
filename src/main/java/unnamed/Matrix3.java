/*
 * Stores a 3x3 matrix of doubles in a flat nine-element array, with row r and column c at index
 * 3r+c. Its arithmetic writes into the receiver or into an output matrix passed last.
 * transformVector, multiply and invert compute every result before writing, add and transposeTo
 * read each needed slot before overwriting it, so their output may be the same object as an input.
 */
package unnamed;

/**
 * A 3x3 matrix stored in row-major order.
 */
public class Matrix3 {

    /**
     * Computes vector2 = matrix3 × vector1 with vector1 as a column; e.g. a row 0 of (0,1,0) puts
     * vector1.y into x. Results go to locals first, so vector2 may be vector1.
     */
    public static void transformVector(Matrix3 matrix3, SampleVector vector1, SampleVector vector2) {
        double x = matrix3.values[0] * vector1.x + matrix3.values[1] * vector1.y
                + matrix3.values[2] * vector1.z;
        double y = matrix3.values[3] * vector1.x + matrix3.values[4] * vector1.y
                + matrix3.values[5] * vector1.z;
        double z = matrix3.values[6] * vector1.x + matrix3.values[7] * vector1.y
                + matrix3.values[8] * vector1.z;

        vector2.x = x;
        vector2.y = y;
        vector2.z = z;
    }
    /**
     * Element-wise sum; each index reads only its own slot, so matrix3 may be either input.
     */
    public static void add(Matrix3 matrix, Matrix3 matrix2, Matrix3 matrix3) {
        matrix3.values[0] = matrix.values[0] + matrix2.values[0];
        matrix3.values[1] = matrix.values[1] + matrix2.values[1];
        matrix3.values[2] = matrix.values[2] + matrix2.values[2];
        matrix3.values[3] = matrix.values[3] + matrix2.values[3];
        matrix3.values[4] = matrix.values[4] + matrix2.values[4];
        matrix3.values[5] = matrix.values[5] + matrix2.values[5];
        matrix3.values[6] = matrix.values[6] + matrix2.values[6];
        matrix3.values[7] = matrix.values[7] + matrix2.values[7];
        matrix3.values[8] = matrix.values[8] + matrix2.values[8];
    }

    /**
     * Product matrix × matrix2 in that order, which matters since matrix products do not commute;
     * all nine terms are computed before set, so matrix3 may alias an input.
     */
    public static void multiply(Matrix3 matrix, Matrix3 matrix2, Matrix3 matrix3) {
        double newR1C1 = matrix.values[0] * matrix2.values[0]
                + matrix.values[1] * matrix2.values[3]
                + matrix.values[2] * matrix2.values[6];
        double newR1C2 = matrix.values[0] * matrix2.values[1]
                + matrix.values[1] * matrix2.values[4]
                + matrix.values[2] * matrix2.values[7];
        double newR1C3 = matrix.values[0] * matrix2.values[2]
                + matrix.values[1] * matrix2.values[5]
                + matrix.values[2] * matrix2.values[8];

        double newR2C1 = matrix.values[3] * matrix2.values[0]
                + matrix.values[4] * matrix2.values[3]
                + matrix.values[5] * matrix2.values[6];
        double newR2C2 = matrix.values[3] * matrix2.values[1]
                + matrix.values[4] * matrix2.values[4]
                + matrix.values[5] * matrix2.values[7];
        double newR2C3 = matrix.values[3] * matrix2.values[2]
                + matrix.values[4] * matrix2.values[5]
                + matrix.values[5] * matrix2.values[8];

        double newR3C1 = matrix.values[6] * matrix2.values[0]
                + matrix.values[7] * matrix2.values[3]
                + matrix.values[8] * matrix2.values[6];
        double newR3C2 = matrix.values[6] * matrix2.values[1]
                + matrix.values[7] * matrix2.values[4]
                + matrix.values[8] * matrix2.values[7];
        double newR3C3 = matrix.values[6] * matrix2.values[2]
                + matrix.values[7] * matrix2.values[5]
                + matrix.values[8] * matrix2.values[8];

        matrix3.set(newR1C1, newR1C2, newR1C3,
                newR2C1, newR2C2, newR2C3,
                newR3C1, newR3C2, newR3C3);
    }

    /**
     * Index 3*r + c, so get(1,2) reads values[5]; every method assumes exactly nine elements.
     */
    public double[] values = new double[9];

    /**
     * Rows and columns are not checked separately: get(0,4) reads values[4], which is row 1 column
     * 1; only indices outside 0..8 throw.
     */
    public double get(int r, int c) {
        return values[(r * 3) + c];
    }

    public void setZero() {
        values[0] = 0.0D;
        values[1] = 0.0D;
        values[2] = 0.0D;
        values[3] = 0.0D;
        values[4] = 0.0D;
        values[5] = 0.0D;
        values[6] = 0.0D;
        values[7] = 0.0D;
        values[8] = 0.0D;
    }

    /**
     * Only the three diagonal slots change; off-diagonal entries keep their values, so setZero
     * first gives a pure scaled identity.
     */
    public void setDiagonal(double value) {
        this.values[0] = value;
        this.values[4] = value;
        this.values[8] = value;
    }

    public void set(double r1c1, double r1c2, double r1c3,
                    double r2c1, double r2c2, double r2c3,
                    double r3c1, double r3c2, double r3c3) {
        this.values[0] = r1c1;
        this.values[1] = r1c2;
        this.values[2] = r1c3;
        this.values[3] = r2c1;
        this.values[4] = r2c2;
        this.values[5] = r2c3;
        this.values[6] = r3c1;
        this.values[7] = r3c2;
        this.values[8] = r3c3;
    }

    /**
     * Column i receives x, y, z in rows 0..2; e.g. setColumn(1, v) writes indices 1, 4 and 7.
     */
    public void setColumn(int i, SampleVector vector) {
        this.values[i] = vector.x;
        this.values[i + 3] = vector.y;
        this.values[i + 6] = vector.z;
    }

    /**
     * Same 3*i + j indexing as get, with i as the row.
     */
    public void setElement(int i, int j, double value) {
        this.values[(3 * i) + j] = value;
    }

    public void copyFrom(Matrix3 matrix3) {
        this.values[0] = matrix3.values[0];
        this.values[1] = matrix3.values[1];
        this.values[2] = matrix3.values[2];
        this.values[3] = matrix3.values[3];
        this.values[4] = matrix3.values[4];
        this.values[5] = matrix3.values[5];
        this.values[6] = matrix3.values[6];
        this.values[7] = matrix3.values[7];
        this.values[8] = matrix3.values[8];
    }

    public void setIdentity() {
        this.values[0] = 1.0D;
        this.values[1] = 0.0D;
        this.values[2] = 0.0D;
        this.values[3] = 0.0D;
        this.values[4] = 1.0D;
        this.values[5] = 0.0D;
        this.values[6] = 0.0D;
        this.values[7] = 0.0D;
        this.values[8] = 1.0D;
    }

    public void scale(double scalar) {
        for (int i = 0; i < 9; i++) {
            this.values[i] *= scalar;
        }
    }

    public void addInPlace(Matrix3 matrix3) {
        for (int i = 0; i < 9; i++) {
            this.values[i] += matrix3.values[i];
        }
    }

    /**
     * Swaps the mirrored pairs (1,3), (2,6) and (5,7); the diagonal stays.
     */
    public void transpose() {
        double temp = this.values[1];
        this.values[1] = this.values[3];
        this.values[3] = temp;
        temp = this.values[2];
        this.values[2] = this.values[6];
        this.values[6] = temp;
        temp = this.values[5];
        this.values[5] = this.values[7];
        this.values[7] = temp;
    }

    /**
     * Unlike the static add, this changes the receiver in place.
     */
    public void subtract(Matrix3 matrix3) {
        for (int i = 0; i < 9; i++) {
            this.values[i] -= matrix3.values[i];
        }
    }

    /**
     * Cofactor expansion along the first row; e.g. diag(2,3,4) gives 2*(3*4 - 0) = 24.
     */
    public double determinant() {
        double a = this.get(0, 0);
        double b = this.get(0, 1);
        double c = this.get(0, 2);

        double det = a * (this.get(1, 1) * this.get(2, 2) - this.get(2, 1) * this.get(1, 2))
                - b * (this.get(1, 0) * this.get(2, 2) - this.get(1, 2) * this.get(2, 0))
                + c * (this.get(1, 0) * this.get(2, 1) - this.get(1, 1) * this.get(2, 0));
        return det;
    }

    /**
     * Inverts this matrix and stores into the specified matrix.
     *
     * @param store matrix to store result
     * @return true if the operation was successful
     */
    public boolean invert(Matrix3 store) {
        double determinant = this.determinant();
        // Only an exact zero is rejected, and store is then left unchanged; tiny nonzero
        // determinants still produce an inverse with very large entries.
        if (determinant == 0.0D)
            return false;

        double invDet = 1.0D / determinant;
        // Adjugate scaled by 1/det; for diag(2,3,4), det is 24 and entry 0 is 12/24 = 0.5, giving
        // diag(0.5, 1/3, 0.25).
        store.set(
                (invDet * (this.values[4] * this.values[8] - this.values[7] * this.values[5])),
                (-invDet * (this.values[1] * this.values[8] - this.values[2] * this.values[7])),
                (invDet * (this.values[1] * this.values[5] - this.values[2] * this.values[4])),
                (-invDet * (this.values[3] * this.values[8] - this.values[5] * this.values[6])),
                (invDet * (this.values[0] * this.values[8] - this.values[2] * this.values[6])),
                (-invDet * (this.values[0] * this.values[5] - this.values[2] * this.values[3])),
                (invDet * (this.values[3] * this.values[7] - this.values[6] * this.values[4])),
                (-invDet * (this.values[0] * this.values[7] - this.values[1] * this.values[6])),
                (invDet * (this.values[0] * this.values[4] - this.values[1] * this.values[3])));

        return true;
    }

    /**
     * The three upper elements are saved first, so passing this as matrix3 transposes in place.
     */
    public void transposeTo(Matrix3 matrix3) {
        double xy = this.values[1];
        double xz = this.values[2];
        double yz = this.values[5];

        matrix3.values[0] = this.values[0];
        matrix3.values[1] = this.values[3];
        matrix3.values[2] = this.values[6];
        matrix3.values[3] = xy;
        matrix3.values[4] = this.values[4];
        matrix3.values[5] = this.values[7];
        matrix3.values[6] = xz;
        matrix3.values[7] = yz;
        matrix3.values[8] = this.values[8];
    }

    public Matrix3() {
    }

    /**
     * Prints all nine values in storage order inside braces, e.g. the identity starts "{ 1.0, 0.0,
     * 0.0, 0.0, 1.0".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ ");

        for (int i = 0; i < 9; ++i) {
            builder.append(Double.toString(this.values[i]));
            if (i < 8) {
                builder.append(", ");
            }
        }

        builder.append(" }");
        return builder.toString();
    }
}
