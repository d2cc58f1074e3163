/*
 * Static logging facade over Android's Log, gated by one shared enabled flag that every public
 * method checks first, so nothing is written until setEnabled(true) is called. Most methods tag
 * each entry with the caller's simple class name, method and line, taken from the stack by
 * buildMessagePrefix and optionally preceded by the static tag. The *Lines methods run their text
 * through splitLines, which pretty-prints JSON first. Each then logs a header line, every line of
 * the text with a looked-up prefix, and a footer line, all at one level under one tag.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugLog
{
	/**
	 * When non-empty, it is placed with a looked-up separator before every generated tag; the
	 * *WithTag methods ignore it and use their own tag argument.
	 */
	public static String tag = "";

	/**
	 * Defaults to false, so every logging method returns without output until setEnabled(true) is
	 * called.
	 */
	private static boolean enabled;

	/**
	 * Index 4 of the stack is the frame of the code that called the public logging method only
	 * while this helper is called straight from that method; adding another helper layer in
	 * between would report the wrong class, method and line.
	 */
	private static String buildMessagePrefix()
	{
		// frame of the code that called the public logging method
		StackTraceElement element = Thread.currentThread().getStackTrace()[4];

		String className = element.getClassName();

		// Keeps the text after the last separator; if none is found, lastIndexOf gives -1, so +1
		// yields 0 and the whole class name is kept.
		className = className.substring(className.lastIndexOf(StringLookup
				.decodeText("")) + 1);
		String methodName = element.getMethodName();

		// StackTraceElement gives a negative number when the line is unknown, and that value is
		// formatted as it is.
		int lineNumber = element.getLineNumber();

		String result = String.format(StringLookup.decodeText(""), className,
				methodName, lineNumber);
		if (!TextUtils.isEmpty(tag))
		{
			result = tag + StringLookup.decodeText("") + result;
		}

		return result;
	}

	public static void debug(String message)
	{
		if (enabled)
		{
			Log.d(buildMessagePrefix(), message);
		}
	}

	/**
	 * Logs under the caller's tag exactly as given, with no caller prefix and no static tag.
	 */
	public static void debugWithTag(String tag, String message)
	{
		if (enabled)
		{
			Log.d(tag, message);
		}
	}

	public static void debugWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.d(buildMessagePrefix(), message, tr);
		}
	}

	public static void debugLines(String bigChunk)
	{
		if (enabled)
		{
			// The tag is computed once, before the loop, so the header, every line and the footer
			// all show the same caller.
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.d(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.d(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.d(msgHeader, StringLookup.decodeText(""));
		}
	}

	public static void errorWithTag(String tag, String message)
	{
		if (enabled)
		{
			Log.e(tag, message);
		}
	}

	public static void error(String message)
	{
		if (enabled)
		{
			Log.e(buildMessagePrefix(), message);
		}
	}

	public static void errorWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.e(buildMessagePrefix(), message, tr);
		}
	}

	public static void errorLines(String bigChunk)
	{
		if (enabled)
		{
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.e(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.e(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.e(msgHeader, StringLookup.decodeText(""));
		}
	}

	/**
	 * bigChunk must be non-null. Text starting with one marker is parsed as a JSON object and text
	 * starting with another as a JSON array, then re-serialized with 4-space indentation so nested
	 * values land on separate lines. Text that fails to parse is split unchanged.
	 */
	private static String[] splitLines(String bigChunk)
	{
		try
		{
			if (bigChunk.startsWith(StringLookup.decodeText("")))
			{
				JSONObject o = new JSONObject(bigChunk);
				bigChunk = o.toString(4);
			} else if (bigChunk.startsWith(StringLookup.decodeText("")))
			{
				JSONArray o = new JSONArray(bigChunk);
				bigChunk = o.toString(4);
			}
		} catch (JSONException e)
		{
		}
		// split treats the property value as a regular expression and drops trailing empty lines;
		// "\n" is used when the property is unset.
		String ls = System.getProperty(StringLookup.decodeText(""));
		if (ls == null)
		{
			ls = "\n";
		}
		return bigChunk.split(ls);
	}

	public static void info(String message)
	{
		if (enabled)
		{
			Log.i(buildMessagePrefix(), message);
		}
	}

	public static void infoWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.i(buildMessagePrefix(), message, tr);
		}
	}

	public static boolean isEnabled()
	{
		return enabled;
	}

	public static void infoLines(String bigChunk)
	{
		if (enabled)
		{
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.i(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.i(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.i(msgHeader, StringLookup.decodeText(""));
		}
	}

	/**
	 * Switches output on or off for all logging methods at once, since they all read this one
	 * static field.
	 */
	public static void setEnabled(boolean enabled)
	{
		DebugLog.enabled = enabled;
	}

	public static void verbose(String message)
	{
		if (enabled)
		{
			Log.v(buildMessagePrefix(), message);
		}
	}

	public static void verboseLines(String bigChunk)
	{
		if (enabled)
		{
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.v(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.v(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.v(msgHeader, StringLookup.decodeText(""));
		}
	}

	public static void verboseWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.v(buildMessagePrefix(), message, tr);
		}
	}

	public static void warn(String message)
	{
		if (enabled)
		{
			Log.w(buildMessagePrefix(), message);
		}
	}

	public static void wtfLines(String bigChunk)
	{
		if (enabled)
		{
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.wtf(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.wtf(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.wtf(msgHeader, StringLookup.decodeText(""));
		}
	}

	public static void warnLines(String bigChunk)
	{
		if (enabled)
		{
			String msgHeader = buildMessagePrefix();
			String[] lines = splitLines(bigChunk);
			Log.w(msgHeader, StringLookup.decodeText(""));
			for (String line : lines)
			{
				Log.w(msgHeader, StringLookup.decodeText("") + line);
			}
			Log.w(msgHeader, StringLookup.decodeText(""));
		}
	}

	public static void warnWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.w(buildMessagePrefix(), message, tr);
		}
	}

	public static void wtf(String message)
	{
		if (enabled)
		{
			Log.wtf(buildMessagePrefix(), message);
		}
	}

	public static void wtfWithThrowable(String message, Throwable tr)
	{
		if (enabled)
		{
			Log.wtf(buildMessagePrefix(), message, tr);
		}
	}

}
