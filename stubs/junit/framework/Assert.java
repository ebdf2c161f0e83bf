// Stand-in for junit.framework.Assert (JUnit kept out of the main code); only the one member the app
// calls (HttpUtil: Assert.assertTrue).
package junit.framework;

public class Assert {
	protected Assert() {
	}

	/** Throws an AssertionError when the condition is false. */
	public static void assertTrue(boolean condition) {
		if (!condition) {
			throw new AssertionError();
		}
	}
}
