/*
 * Three integer result codes; as interface fields they are implicitly public, static and final.
 */
package unnamed;

public interface RequestCodes {



    int RESULT_CODE_FIRST = 10102;


    int RESULT_CODE_SECOND = 10103;


    int RESULT_CODE_THIRD = 10129;
}
