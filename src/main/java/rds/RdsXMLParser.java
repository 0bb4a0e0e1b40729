/*
 * Keeps the raw control text and a copy with whitespace outside quotes and XML comments removed,
 * which getXML hands out. getNode and getNodes find elements by plain text search in whatever
 * string is passed, so callers narrow a search by passing back an earlier result.
 */
package rds;

import java.util.Vector;

public class RdsXMLParser
{
	private String xml;
	private String xmlNws; // xml with whitespace removed except btwn quotes

	public RdsXMLParser(String xmlText)
	{
		xml = xmlText;
		xmlNws = RdsStringFormatter.deleteCharsExceptBetweenQuotes(
			xml, " \n\t\r");
		xmlNws = RdsStringFormatter.deleteXMLComments(xmlNws);
	}

	public String getXML()
	{
		return xmlNws;
	}

	public String getNode(String key, String x) throws Exception
	{
		if (xml == null)
		{
			throw new Exception("XML not found::RdsXMLParser:getNode");
		}
		String nkey = RdsStringFormatter.deleteCharsExceptBetweenQuotes(
			key, " \n\t\r");
		String term = "</" + nkey + ">";
		nkey = "<" + nkey + ">";
		// Takes the text between the first opener and the first closer in x: getNode("alpha",
		// "<alpha>0.01</alpha>") gives 0.01. No opener gives null; a missing closer, or one before
		// the opener, throws.
		int f = x.indexOf(nkey);	
		if (f == -1)
			return null;
		int l = x.indexOf(term);
		if (l != -1 && l >= f)
		{	
			String node = x.substring(f + nkey.length(), l);
			return node;
		}
		else
			throw new Exception(
				"XML format error::RdsXMLParser:getNode");
	}

	/**
	 * Returns null, not an empty array, when no element is found. Callers test for null. An
	 * element whose closer is missing or misplaced throws.
	 */
	public String[] getNodes(String key, String x) throws Exception
	{
		String s = x;
		Vector nodes = new Vector();
		String nkey = "<" + key + ">";
		String term = "</" + key + ">";
		int ns = s.indexOf(nkey);
		// After each match, s is cut just past the closer, so "<v>a</v><v>b</v>" yields a, then b.
		int nkl = s.indexOf(term) + term.length();
		while (ns != -1)
		{
			String newnode = getNode(key, s);
			nodes.add(newnode);
			s = s.substring(nkl);
			nkl = s.indexOf(term) + term.length();
			ns = s.indexOf(nkey);
		}
		if (nodes.size() > 0)
		{
			String[] snodes = new String[nodes.size()];
			for (int i = 0; i < snodes.length; i++)
				snodes[i] = (String)nodes.elementAt(i);
			return snodes;
		}
		else
			return null;
	}
}
