/*
 * Uses reflection to read the SDK level and some platform members, then uses them to turn off
 * activity transition animations. getSdkVersion caches the level in sdkInt, and on its first
 * successful read it also fills noAnimationFlag and the Method fields. overridePendingTransition
 * relies on that cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TransitionCompat
{
	private static Field sdkIntField;
	/**
	 * Holds Intent.FLAG_ACTIVITY_NO_ANIMATION, or 0 below level 5, and is set only after
	 * getSdkVersion has run once.
	 */
	public static int noAnimationFlag;

	private static Method overridePendingTransitionMethod;
	private static Method computeVelocityMethod;
	private static Method maxFlingVelocityMethod;

	/**
	 * -1 means the level has not been read yet; it stays -1 if SDK_INT cannot be read, so the
	 * lookup runs again on every call.
	 */
	private static int sdkInt = -1;

	private static int getSdkVersion()
	{
		final int result;
		if (sdkInt != -1)
		{
			result = sdkInt;
		}
		else
		{
			try
			{
				sdkIntField = Build.VERSION.class.getField("SDK_INT");
			}
			catch (NoSuchFieldException nsfe)
			{
			}
			if (sdkIntField != null)
			{
				try
				{
					sdkInt = sdkIntField.getInt(null);
				}
				catch (IllegalArgumentException iae)
				{
				}
				catch (IllegalAccessException iae)
				{
				}
			}

			// Members are looked up only at level 5 or above; any reflection failure is swallowed
			// and leaves those fields as they were.
			if (sdkInt >= 5)
			{
				try
				{
					noAnimationFlag = Intent.class.getField("FLAG_ACTIVITY_NO_ANIMATION").getInt(null);
					overridePendingTransitionMethod = Activity.class.getMethod(
							"overridePendingTransition", int.class, int.class);
					computeVelocityMethod = VelocityTracker.class.getMethod("computeCurrentVelocity",
							int.class, float.class);
					maxFlingVelocityMethod = ViewConfiguration.class
							.getMethod("getScaledMaximumFlingVelocity");
				}
				catch (NoSuchFieldException ex)
				{
				}
				catch (NoSuchMethodException ex)
				{
				}
				catch (IllegalArgumentException e)
				{
				}
				catch (IllegalAccessException e)
				{
				}
			}
			else
			{
				noAnimationFlag = 0;
			}
			result = sdkInt;
		}
		return result;
	}

	public static void overridePendingTransition(final Activity activity)
	{
		if (getSdkVersion() >= 5)
		{
			try
			{
				// Passing 0 for both the enter and the exit animation resource asks for no
				// transition animation.
				overridePendingTransitionMethod.invoke(activity, 0, 0);
			}
			catch (IllegalAccessException ex)
			{
			}
			catch (InvocationTargetException ex)
			{
			}
		}
	}
}
