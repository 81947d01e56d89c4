package com.jetbrains.codeWithMe.model;

// Overloads that pack their arguments, boxed, into a new Object array in the given order.
public class MemberResolver {
    private static Object[] args;

    /**
     * A new array is built on every call, so callers may modify the result without affecting other
     * calls. Null Object arguments are stored as null elements, and the array length always equals
     * the parameter count: six here.
     */
    public static Object[] pack(Object thiz, Object arg0, long arg1, Object arg2, long arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Ten elements, with no leading Object parameter. Index 0 is an Integer, indexes 2 and 3 are
     * Character, and indexes 5 and 6 are Long.
     */
    public static Object[] pack(int arg0, Object arg1, char arg2, char arg3, Object arg4, long arg5, long arg6, Object arg7, Object arg8, Object arg9) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
    }

    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, int arg3, long arg4, Object arg5, Object arg6, Object arg7) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }

    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, Object arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Widening is not applied when an exact match exists, so an int argument lands here, while
     * byte and long arguments reach their own overloads. The second element is therefore an
     * Integer only when the argument was int-typed.
     */
    public static Object[] pack(Object thiz, int arg0) {
        return new Object[]{thiz, arg0};
    }

    public static Object[] pack(Object thiz, long arg0, long arg1, Object arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(int arg0, char arg1, boolean arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * The Object argument is stored at index 1, after the Integer. Positions follow parameter
     * order exactly, so code that reads the receiver must use the index for the overload it
     * called.
     */
    public static Object[] pack(int arg0, Object thiz, char arg1, char arg2, long arg3) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, Object arg0, int arg1, Object arg2, Object arg3, Object arg4, char arg5, char arg6) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6};
    }

    public static Object[] pack(Object thiz, Object arg0, boolean arg1, Object arg2, long arg3, Object arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, int arg0, boolean arg1, char arg2, Object arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Elements come out as Integer then Long. pack(7, 9L) gives {Integer 7, Long 9}, but pack(7,
     * 9) picks pack(int, int) instead, so the suffix on the second literal decides the element
     * type.
     */
    public static Object[] pack(int arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, long arg1, int arg2, boolean arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, Object arg3, Object arg4, char arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(int arg0, Object thiz) {
        return new Object[]{arg0, thiz};
    }

    public static Object[] pack(int arg0, int arg1, char arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, boolean arg0, int arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, boolean arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, int arg0, char arg1, Object arg2, Object arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, Object arg0, long arg1, Object arg2, Object arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(int arg0, char arg1, Object arg2, Object arg3, char arg4) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, long arg0, long arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, int arg1, char arg2, char arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Three Long elements. Int arguments widen to long before boxing, so pack(1, 2, 3) yields Long
     * values, not Integer.
     */
    public static Object[] pack(long arg0, long arg1, long arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    public static Object[] pack(int arg0, char arg1, long arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    /**
     * Named apart from the pack overloads so both values are always boxed as Long. A call such as
     * packPair(3, 4) with int arguments widens them and yields {3L, 4L}, whereas pack(3, 4)
     * resolves to pack(int, int) and yields two Integer elements. Readers that cast elements to
     * Long depend on this.
     */
    public static Object[] packPair(long arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    /**
     * The Long is at index 0 and the Object argument at index 1. The remaining five Object
     * arguments follow unchanged, and null is allowed.
     */
    public static Object[] pack(long arg0, Object thiz, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, Object arg3, char arg4, char arg5, int arg6, Object arg7, long arg8) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8};
    }

    public static Object[] pack(Object thiz, long arg0, boolean arg1, boolean arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(Object thiz, Object arg0, boolean arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, boolean arg1, long arg2, Object arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(int arg0, Object thiz, Object arg1, char arg2, char arg3, boolean arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, boolean arg2, long arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * The Object argument sits at index 2, between a Character and a Character. Index 5 holds a
     * Boolean.
     */
    public static Object[] pack(int arg0, char arg1, Object thiz, char arg2, Object arg3, boolean arg4, Object arg5, Object arg6) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5, arg6};
    }

    public static Object[] pack(Object thiz, boolean arg0, Object arg1, boolean arg2, long arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, long arg0, boolean arg1, Object arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(long arg0, Object thiz, boolean arg1, Object arg2, Object arg3, boolean arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Boolean elements sit at indexes 0, 1 and 3, and index 2 is a Long. No Object slot exists in
     * this layout.
     */
    public static Object[] pack(boolean arg0, boolean arg1, long arg2, boolean arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(long arg0, boolean arg1, Object thiz, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    public static Object[] pack(int arg0, boolean arg1, char arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, Object arg3, long arg4, long arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, boolean arg0, Object arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    /**
     * Eleven elements, the longest layout here. Index 4 is a Boolean, index 7 is a Long, and all
     * others are passed through as given.
     */
    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, boolean arg3, Object arg4, Object arg5, long arg6, Object arg7, Object arg8, Object arg9) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9};
    }

    public static Object[] pack(Object thiz, Object arg0, int arg1, char arg2, Object arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(long arg0, Object thiz, Object arg1, boolean arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    public static Object[] pack(Object thiz, Object arg0, boolean arg1, long arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3, Object arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, int arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    /**
     * Both elements are boxed as Integer. A caller who needs Long elements must use packPair,
     * because int arguments resolve here before any widening overload.
     */
    public static Object[] pack(int arg0, int arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] pack(Object thiz, int arg0, int arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, boolean arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(long arg0, boolean arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, int arg2, char arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, int arg3, Object arg4, Object arg5, char arg6, char arg7, boolean arg8) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(int arg0, char arg1, Object thiz, Object arg2, Object arg3, Object arg4, Object arg5, char arg6) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5, arg6};
    }

    public static Object[] pack(Object thiz, long arg0, Object arg1, Object arg2, Object arg3, boolean arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, Object arg0, int arg1, int arg2, boolean arg3, long arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(int arg0, char arg1, Object thiz, Object arg2, Object arg3, Object arg4, char arg5) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, int arg0, long arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, Object arg1, Object arg2, int arg3, boolean arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(long arg0, Object thiz, Object arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, long arg0, char arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, char arg2, Object arg3, char arg4, Object arg5) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(Object thiz, int arg0, char arg1, int arg2, int arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    /**
     * Index 0 holds a Boolean, the Object argument is at index 1, and a Long is at index 2.
     */
    public static Object[] pack(boolean arg0, Object thiz, long arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    public static Object[] pack(Object thiz, int arg0, long arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * A char is boxed as Character, never as Integer. pack('a', 1L) gives {Character 'a', Long 1},
     * and reading element 0 back requires a cast to Character.
     */
    public static Object[] pack(char arg0, long arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] pack(Object thiz, Object arg0, int arg1, int arg2, int arg3, int arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, int arg2, int arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(long arg0, Object thiz, int arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    /**
     * A byte argument is boxed as Byte, not Integer. Passing an int literal such as 5 resolves to
     * pack(Object, int) instead, so callers must pass a byte-typed expression to reach this
     * overload.
     */
    public static Object[] pack(Object thiz, byte arg0) {
        return new Object[]{thiz, arg0};
    }

    /**
     * Index 3 holds a Byte. pack(Object, int, int, long) shares the same leading shape, so the
     * type of the last argument alone chooses between them.
     */
    public static Object[] pack(Object thiz, int arg0, int arg1, byte arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(Object thiz, int arg0, int arg1, long arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(Object thiz, int arg0, boolean arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(int arg0, Object thiz, char arg1, int arg2, int arg3, char arg4) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4};
    }

    /**
     * The Object argument comes last, at index 4, after two Integer and two Character elements.
     */
    public static Object[] pack(int arg0, int arg1, char arg2, char arg3, Object thiz) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz};
    }

    public static Object[] pack(long arg0, int arg1, Object thiz) {
        return new Object[]{arg0, arg1, thiz};
    }

    public static Object[] pack(int arg0, long arg1, Object thiz) {
        return new Object[]{arg0, arg1, thiz};
    }

    public static Object[] pack(int arg0, char arg1, int arg2, Object thiz, char arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    public static Object[] pack(Object thiz, int arg0, Object arg1, Object arg2, char arg3, char arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(long arg0, int arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] pack(int arg0, Object thiz, Object arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    public static Object[] pack(Object thiz, int arg0, int arg1, char arg2, char arg3) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, int arg0, char arg1, char arg2, int arg3, int arg4) {
        return new Object[]{thiz, arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(long arg0, int arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    /**
     * The Long comes first, three Integer elements follow, and the Object argument comes last, at
     * index 4.
     */
    public static Object[] pack(long arg0, int arg1, int arg2, int arg3, Object thiz) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz};
    }

    public static Object[] pack(int arg0, Object thiz, long arg1, Object arg2, Object arg3, int arg4, Object arg5) {
        return new Object[]{arg0, thiz, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] pack(long arg0, int arg1, Object thiz, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    public static Object[] pack(int arg0, int arg1, Object thiz, long arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    public static Object[] pack(int arg0, int arg1, long arg2, Object thiz, Object arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    public static Object[] pack(int arg0, long arg1, Object thiz, Object arg2) {
        return new Object[]{arg0, arg1, thiz, arg2};
    }

    public static Object[] pack(int arg0, Object thiz, long arg1, int arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    public static Object[] pack(int arg0, Object thiz, long arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    public static Object[] pack(int arg0, Object thiz, int arg1, long arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    public static Object[] pack(int arg0, int arg1, int arg2, Object thiz, long arg3) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3};
    }

    public static Object[] pack(int arg0, Object thiz, Object arg1, long arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    public static Object[] pack(int arg0, int arg1, long arg2, int arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(int arg0, int arg1, int arg2, Object thiz) {
        return new Object[]{arg0, arg1, arg2, thiz};
    }

    /**
     * The order is the reverse of pack(char, long). The Long sits at index 0 and the Character at
     * index 1, so swapping argument order changes both the overload and the layout.
     */
    public static Object[] pack(long arg0, char arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] pack(boolean arg0, long arg1, int arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    public static Object[] pack(int arg0, boolean arg1, int arg2, Object thiz, char arg3, char arg4) {
        return new Object[]{arg0, arg1, arg2, thiz, arg3, arg4};
    }

    public static Object[] pack(Object thiz, long arg0, int arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(int arg0, char arg1, char arg2, int arg3, int arg4) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4};
    }

    public static Object[] pack(int arg0, Object thiz, int arg1) {
        return new Object[]{arg0, thiz, arg1};
    }

    public static Object[] pack(int arg0, char arg1, Object thiz, int arg2, char arg3) {
        return new Object[]{arg0, arg1, thiz, arg2, arg3};
    }

    public static Object[] pack(int arg0, char arg1, char arg2, int arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, long arg0, Object arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    public static Object[] pack(int arg0, char arg1, int arg2, char arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] pack(Object thiz, Object arg0, long arg1, int arg2) {
        return new Object[]{thiz, arg0, arg1, arg2};
    }

    /**
     * The byte is boxed as Byte at index 2. An int value there would resolve to no overload with
     * this shape, so callers must pass a byte-typed expression.
     */
    public static Object[] pack(Object thiz, long arg0, byte arg1) {
        return new Object[]{thiz, arg0, arg1};
    }

    public static Object[] pack(long arg0, Object thiz, int arg1, int arg2) {
        return new Object[]{arg0, thiz, arg1, arg2};
    }

    /**
     * Nine elements in the order given. The Object argument sits at index 4, not index 0, and
     * index 8 holds a Byte.
     */
    public static Object[] pack(int arg0, char arg1, boolean arg2, int arg3, Object thiz, int arg4, int arg5, char arg6, byte arg7) {
        return new Object[]{arg0, arg1, arg2, arg3, thiz, arg4, arg5, arg6, arg7};
    }
}
