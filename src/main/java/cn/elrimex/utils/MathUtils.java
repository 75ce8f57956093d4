/*
 * Uniform random integers over a closed range, built on Math.random.
 */
package cn.elrimex.utils;

public class MathUtils {
	/**
	 * A random int from min to max, both included.
	 */
	public static int random(int min, int max) {
		return min + (int) (Math.random() * (max - min + 1));
	}
}
