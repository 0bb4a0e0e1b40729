/*
 * Static string helpers that copy the kept characters of a string into a char buffer and then trim
 * it, split text on a set of separators, and join arrays of strings. The parser runs
 * deleteCharsExceptBetweenQuotes and then deleteXMLComments to normalise a control file. The
 * control reader uses deleteChar to strip quotes from file names and fastStringCat to join its
 * report. No state is shared: each method works only on its arguments.
 */
package rds;

import java.lang.reflect.Array;
import java.util.Vector;

public class RdsStringFormatter {

	public static final String WHITESPACE = " \t\n\f\r";

	// Delete all instances of a character
	public static String deleteChar(String st, char m)
	{
		int i, length = 0;
		// buf is sized for the worst case, where nothing is removed; length counts the kept
		// characters and buf2 is the trimmed copy. For example, deleteChar("\"data.csv\"", '"')
		// returns data.csv.
		char[] buf = new char[st.length()];
		for (i = 0; i < st.length(); i++)
		{
			if (st.charAt(i) != m)
			{
				buf[length] = st.charAt(i);
				length++;
			}
		}
		char[] buf2 = new char[length];
		for (i = 0; i < length; i++)
			buf2[i] = buf[i];
		String o = new String(buf2);
		return o;
	}

	// Delete instances of a list of characters
	public static String deleteChars(String st, String m)
	{
		int i, j, length = 0;
		boolean matched;
		char[] buf = new char[st.length()];
		for (i = 0; i < st.length(); i++)
		{
			matched = false;
			for (j = 0; j < m.length(); j++)
			{	
				if (st.charAt(i) == m.charAt(j))
					matched = true;
			}
			if (!matched)
			{
				buf[length] = st.charAt(i);
				length++;
			}
		}
		char[] buf2 = new char[length];
		for (i = 0; i < length; i++)
			buf2[i] = buf[i];
		String o = new String(buf2);
		return o;
	}


	// Delete instances of a list of characters (except between quotes)
	public static String deleteCharsExceptBetweenQuotes(String st, String m)
	{
		int i, j, length = 0;
		boolean matched;
		char[] buf = new char[st.length()];
		boolean inquotes = false;

		for (i = 0; i < st.length(); i++)
		{
			// The quote flag flips before the match test, so the opening quote, the closing quote
			// and every character between them count as inside and are kept. With m a space, a "b
			// c" d becomes a"b c"d.
			if (st.charAt(i) == '"')
			{
				if (inquotes)
					inquotes = false;
				else
					inquotes = true;
			}
			matched = false;
			for (j = 0; j < m.length(); j++)
			{	
				if (st.charAt(i) == m.charAt(j))
					matched = true;
			}
			if (!matched || inquotes)
			{
				buf[length] = st.charAt(i);
				length++;
			}
		}
		char[] buf2 = new char[length];
		for (i = 0; i < length; i++)
			buf2[i] = buf[i];
		String o = new String(buf2);
		return o;
	}

	// Delete XML COMMENTS
	// Returns a string with all comment tags deleted
	// Supports multi-tier comment tags
	public static String deleteXMLComments(String st)
	{
		int i, length = 0;
		int commentCount = 0;
		char[] buf = new char[st.length()];
		boolean incomment = false;
		for (i = 0; i < st.length(); i++)
		{
			// An opener is only recognised when at least four characters follow the '<'. The flag
			// is raised before the copy step, so the '<' is dropped; it is lowered after the copy
			// step, so the closing '>' is dropped too.
			if (st.charAt(i) == '<' && i < st.length() - 4)
			{
				if (st.charAt(i+1) == '!'
				 && st.charAt(i+2) == '-'
				 && st.charAt(i+3) == '-')
				{
					incomment = true;
					commentCount++;
				}
			}
			if (!incomment)
			{
				buf[length] = st.charAt(i);
				length++;
			}
			if (incomment)
			{
				if (st.charAt(i) == '>' && i >= 3)
				{
					if ( st.charAt(i-1) == '-'
					  && st.charAt(i-2) == '-' )
					{
						// Counting openers and closers lets nested comments end only at the outer
						// closer: in <!-- a <!-- b --> c --> the first --> takes the count from 2
						// to 1, so c is still dropped.
						commentCount--;
						if (commentCount == 0)
							incomment = false;
					}
				}
			}
		}
		char[] buf2 = new char[length];
		for (i = 0; i < length; i++)
			buf2[i] = buf[i];
		String o = new String(buf2);
		return o;
	}

	public static String[] split(String sts, String pat)
	{
		Vector words = new Vector();
		int i, j, beg = 0, end = 0;
		boolean inword = true;
		char c;
		// Any character of pat separates words, and runs of separators collapse, so split("a,,b",
		// ",") gives a and b with no empty entry. sts must not be empty, since charAt(0) is read
		// here; when sts starts with a separator, the scan starts outside a word.
		for (i = 0; i < pat.length(); i++)
			if (pat.charAt(i) == sts.charAt(0))
				inword = false;
		boolean matched = false;
		for (i = 0; i < sts.length(); i++)
		{
			c = sts.charAt(i);
			matched = false;
			for (j = 0; j < pat.length(); j++)
				if (c == pat.charAt(j))
				{
					matched = true;
					if (inword)
					{
						end = i;
						inword = false;
						String word = sts.substring(beg, end);
						words.add(word);
					}
				}
			if (!inword && !matched)
			{
				inword = true;
				beg = i;
			}
		}
		// A word still open at the end is added; if the last character was a separator, matched is
		// true and nothing more is added.
		if (!matched && inword)
		{
			String word = sts.substring(beg, sts.length());
			words.add(word);
		}
		String[] o = new String[words.size()];
		for (i = 0; i < words.size(); i++)
			o[i] = (String)words.get(i);
		return o;
	}

	// fastStringCat(...)
	// 		concatenates an array of strings into a single string
	public static String fastStringCat(String[] sts)
	{
		int i, j, l, c;

		// Summing the lengths first lets the buffer be allocated once; null entries are skipped in
		// both passes.
		l = 0;
		for (i = 0; i < sts.length; i++)
			if (sts[i] != null)
				l = l + sts[i].length();

		char[] buf = new char[l];
		c = 0;
		for (i = 0; i < sts.length; i++)
		{
			if (sts[i] != null)
			{
				for (j = 0; j < sts[i].length(); j++)
				{
					buf[c] = sts[i].charAt(j);
					c++;
				}
			}
		}

		return new String(buf);
	}

	// 2D version of fastStringCat
	public static String fastStringCat(String[][] sts)
	{
		int i, j, l, c, k;

		l = 0;
		// Lengths are cached per cell for the copy pass; a null row leaves its stringLengths row
		// null and is skipped by the continue below.
		int[][] stringLengths = new int[sts.length][];
		for (i = 0; i < sts.length; i++)
		{
			if (sts[i] != null)
			{
				stringLengths[i] = new int[sts[i].length];
				for (j = 0; j < sts[i].length; j++)
				{
					stringLengths[i][j] = robustStringLength(sts[i][j]);
					l = l + stringLengths[i][j];
				}
			}
		}

		char[] buf = new char[l];
		c = 0;
		for (i = 0; i < sts.length; i++)
		{
			if (sts[i] == null)
				continue;
			for (j = 0; j < sts[i].length; j++)
			{
				if (sts[i][j] != null)
				{
					for (k = 0; k < stringLengths[i][j]; k++)
					{
							buf[c] = sts[i][j].charAt(k);
							c++;
					}
				}
			}
		}

		return new String(buf);
	}

	public static int robustArrayLength(Object[] arr)
	{
		if (arr != null)
			return arr.length;
		return 0;
	}

	private static int robustStringLength(String s)
	{
		if (s == null)
			return 0;
		return s.length();
	}

	public static String[] removeEmptyStrings(String[] strArray)
	{
		// A null array gives null, but each element must be non-null because its length() is
		// called. The first pass sizes the result: {"a", "", "b"} gives {"a", "b"}.
		if (strArray == null) {
			return null;
		}

		int arrayLength = Array.getLength(strArray);
		int index = 0;
		int realArrayLength = arrayLength;
		int ind2 = 0;

		for (index = 0; index < arrayLength; index++) {
			if (strArray[index].length() == 0) {
				realArrayLength --;
			}
		}

		String[] outputStringArray = new String[realArrayLength];

		for (index = 0; index < arrayLength; index++) {
			if (strArray[index].length() != 0) {
				outputStringArray[ind2] = strArray[index];
				ind2 ++;
			}
		}

		return outputStringArray;
	}

}
