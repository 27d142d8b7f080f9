/*
 * Builds, once when the class is loaded, a fixed array of 49 strings and hands it out through
 * getStatements. A static initializer first assembles eight strings, each by joining lookup
 * results around the tableName of one OndotTables constant. It then places those strings among
 * further lookup results in a fixed order. Every instance reads the same static array, and nothing
 * here changes that array after the initializer runs. If any lookup throws
 * DatabaseQueryConstants.ParseException, the initializer stops at that point, so what is available
 * depends on how far it got.
 */
package com.beltera.mcs.database;

import com.beltera.mcs.StringLookup;

public class TableStatements {
	/**
	 * Each of these eight fields is named after the OndotTables constant whose tableName it
	 * embeds: sqlL carries OndotTables.L.tableName, sqlM carries M, and so on through W. They are
	 * used only as elements of the array built below.
	 */
	private static String sqlL;
	private static String sqlM;
	private static String sqlN;
	private static String sqlS;
	private static String sqlT;
	private static String sqlU;
	private static String sqlV;
	private static String sqlW;
	/**
	 * Shared by all instances, and stays null unless every assignment in the initializer
	 * completes.
	 */
	private static String[] statements;

	static {
		// All nine assignments sit in one try block, so a ParseException from any lookup skips
		// everything after it. A failure while building sqlS, for example, leaves sqlL, sqlM and
		// sqlN set but sqlS through sqlW and statements null.
		try {
			// Each built string has the same shape: a lookup result, the table name appended
			// directly with no space, then more lookup results. The literal " " pieces are the
			// only separators the code adds itself, and the table name is the only part not
			// obtained through a lookup.
			sqlL = StringLookup.lookup(4,"")+OndotTables.L.tableName+StringLookup.lookup(3,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(3,"")+" "+StringLookup.lookup(76,"")+" "+StringLookup.lookup(4,"")+StringLookup.lookup(85,"")+StringLookup.lookup(98,"")+" "+StringLookup.lookup(4,"")+StringLookup.lookup(4,"")+StringLookup.lookup(1911,"")+" "+StringLookup.lookup(1845,"")+StringLookup.lookup(5,"")+StringLookup.lookup(203,"")+" "+StringLookup.lookup(-99,"")+StringLookup.lookup(437,"")+StringLookup.lookup(12,"")+" "+StringLookup.lookup(8,"")+StringLookup.lookup(-29,"")+StringLookup.lookup(215,"")+" "+StringLookup.lookup(855,"")+StringLookup.lookup(5,"")+StringLookup.lookup(495,"")+StringLookup.lookup(119,"")+StringLookup.lookup(-52,"")+StringLookup.lookup(58,"")+" "+StringLookup.lookup(48,"")+StringLookup.lookup(765,"")+StringLookup.lookup(3,"")+StringLookup.lookup(77,"")+" "+StringLookup.lookup(24,"")+" "+StringLookup.lookup(-50,"")+StringLookup.lookup(4,"")+StringLookup.lookup(2989,"")+StringLookup.lookup(70,"")+StringLookup.lookup(223,"")+StringLookup.lookup(83,"");
			sqlM = StringLookup.lookup(765,"")+OndotTables.M.tableName+StringLookup.lookup(1683,"")+StringLookup.lookup(2679,"")+" "+StringLookup.lookup(45,"")+" "+StringLookup.lookup(5,"")+" "+StringLookup.lookup(165,"")+StringLookup.lookup(297,"")+StringLookup.lookup(4,"")+" "+StringLookup.lookup(81,"")+StringLookup.lookup(2491,"")+StringLookup.lookup(3,"")+" "+StringLookup.lookup(28,"")+StringLookup.lookup(4,"")+StringLookup.lookup(153,"")+" "+StringLookup.lookup(-4,"")+StringLookup.lookup(105,"")+StringLookup.lookup(207,"")+" "+StringLookup.lookup(209,"")+StringLookup.lookup(1025,"")+StringLookup.lookup(70,"")+" "+StringLookup.lookup(25,"")+StringLookup.lookup(4,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(40,"")+StringLookup.lookup(1769,"")+StringLookup.lookup(-6,"")+" "+StringLookup.lookup(48,"")+StringLookup.lookup(29,"")+StringLookup.lookup(-24,"")+" "+StringLookup.lookup(214,"")+StringLookup.lookup(77,"")+StringLookup.lookup(1431,"")+StringLookup.lookup(4,"")+StringLookup.lookup(100,"")+StringLookup.lookup(58,"")+" "+StringLookup.lookup(6,"")+StringLookup.lookup(3,"")+StringLookup.lookup(473,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(5,"")+" "+StringLookup.lookup(67,"")+StringLookup.lookup(1377,"")+StringLookup.lookup(3,"")+StringLookup.lookup(4,"")+StringLookup.lookup(92,"")+StringLookup.lookup(120,"")+StringLookup.lookup(3,"")+StringLookup.lookup(191,"");
			sqlN = StringLookup.lookup(559,"")+OndotTables.N.tableName+StringLookup.lookup(3,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(43,"")+" "+StringLookup.lookup(129,"")+" "+StringLookup.lookup(175,"")+StringLookup.lookup(2173,"")+StringLookup.lookup(999,"")+" "+StringLookup.lookup(15,"")+StringLookup.lookup(217,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(57,"")+StringLookup.lookup(5,"")+StringLookup.lookup(92,"")+" "+StringLookup.lookup(113,"")+StringLookup.lookup(91,"")+" "+StringLookup.lookup(135,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(6,"")+StringLookup.lookup(3,"")+" "+StringLookup.lookup(3,"")+StringLookup.lookup(3,"")+StringLookup.lookup(1475,"")+" "+StringLookup.lookup(315,"")+StringLookup.lookup(165,"")+StringLookup.lookup(2585,"")+" "+StringLookup.lookup(2597,"")+StringLookup.lookup(-106,"");
			sqlS = StringLookup.lookup(4,"")+OndotTables.S.tableName+StringLookup.lookup(-28,"")+StringLookup.lookup(202,"")+" "+StringLookup.lookup(13,"")+" "+StringLookup.lookup(3,"")+" "+StringLookup.lookup(29,"")+StringLookup.lookup(-81,"")+StringLookup.lookup(561,"")+" "+StringLookup.lookup(1767,"")+StringLookup.lookup(2257,"")+StringLookup.lookup(5,"")+" "+StringLookup.lookup(86,"")+StringLookup.lookup(1617,"")+StringLookup.lookup(3465,"")+" "+StringLookup.lookup(3,"")+StringLookup.lookup(4,"")+StringLookup.lookup(119,"")+" "+StringLookup.lookup(55,"")+StringLookup.lookup(82,"")+StringLookup.lookup(-61,"")+" "+StringLookup.lookup(-81,"")+StringLookup.lookup(4,"")+StringLookup.lookup(47,"")+" "+StringLookup.lookup(533,"")+StringLookup.lookup(2451,"");
			sqlT = StringLookup.lookup(6,"")+OndotTables.T.tableName+StringLookup.lookup(1537,"")+StringLookup.lookup(5,"")+" "+StringLookup.lookup(-16,"")+" "+StringLookup.lookup(27,"")+" "+StringLookup.lookup(-8,"")+StringLookup.lookup(5,"")+StringLookup.lookup(106,"")+" "+StringLookup.lookup(207,"")+StringLookup.lookup(6,"")+StringLookup.lookup(5,"")+" "+StringLookup.lookup(5,"")+StringLookup.lookup(16,"")+StringLookup.lookup(2451,"")+" "+StringLookup.lookup(5,"")+StringLookup.lookup(84,"")+StringLookup.lookup(4,"")+" "+StringLookup.lookup(102,"")+StringLookup.lookup(999,"")+StringLookup.lookup(1,"")+" "+StringLookup.lookup(899,"")+StringLookup.lookup(185,"")+StringLookup.lookup(1927,"")+" "+StringLookup.lookup(18,"")+StringLookup.lookup(-74,"");
			sqlU = StringLookup.lookup(375,"")+OndotTables.U.tableName+StringLookup.lookup(51,"")+StringLookup.lookup(6,"")+" "+StringLookup.lookup(3,"")+" "+StringLookup.lookup(1239,"")+" "+StringLookup.lookup(111,"")+StringLookup.lookup(6,"")+StringLookup.lookup(-55,"")+" "+StringLookup.lookup(147,"")+StringLookup.lookup(-118,"");
			sqlV = StringLookup.lookup(5,"")+OndotTables.V.tableName+StringLookup.lookup(30,"")+StringLookup.lookup(90,"")+" "+StringLookup.lookup(243,"")+" "+StringLookup.lookup(6,"")+" "+StringLookup.lookup(153,"")+StringLookup.lookup(6,"")+StringLookup.lookup(-20,"")+" "+StringLookup.lookup(1593,"")+StringLookup.lookup(-2,"");
			sqlW = StringLookup.lookup(-63,"")+OndotTables.W.tableName+StringLookup.lookup(4,"")+StringLookup.lookup(159,"")+" "+StringLookup.lookup(3,"")+" "+StringLookup.lookup(391,"")+" "+StringLookup.lookup(-11,"")+StringLookup.lookup(138,"")+StringLookup.lookup(595,"")+" "+StringLookup.lookup(29,"")+StringLookup.lookup(25,"");
			// The eight built strings must be assigned before this point, because the array takes
			// whatever references the fields hold right now. They land at index 35 (sqlN), 38
			// (sqlL), 39 (sqlM), 43 (sqlS), 44 (sqlT), 46 (sqlU), 47 (sqlV) and 48 (sqlW), with
			// lookup results filling the other 41 slots. So sqlN comes before sqlL and sqlM even
			// though it is built after them. Some slots repeat the same lookup call, such as 19
			// and 20.
			statements = new String[] { 
				StringLookup.lookup(287,""), StringLookup.lookup(-41,""), StringLookup.lookup(-63,""), StringLookup.lookup(5,""), StringLookup.lookup(1,""), StringLookup.lookup(3,""),
				StringLookup.lookup(-39,""), StringLookup.lookup(3,""), StringLookup.lookup(255,""), StringLookup.lookup(-14,""), StringLookup.lookup(57,""), StringLookup.lookup(39,""),
				StringLookup.lookup(12,""), StringLookup.lookup(1155,""), StringLookup.lookup(1365,""), StringLookup.lookup(5,""), StringLookup.lookup(-53,""), StringLookup.lookup(-13,""),
				StringLookup.lookup(42,""), StringLookup.lookup(83,""), StringLookup.lookup(83,""), StringLookup.lookup(45,""), StringLookup.lookup(51,""), StringLookup.lookup(6,""),
				StringLookup.lookup(21,""), StringLookup.lookup(85,""), StringLookup.lookup(-7,""), StringLookup.lookup(-105,""), StringLookup.lookup(715,""), StringLookup.lookup(136,""),
				StringLookup.lookup(261,""), StringLookup.lookup(117,""), StringLookup.lookup(67,""), StringLookup.lookup(2585,""), StringLookup.lookup(87,""), sqlN, 
				StringLookup.lookup(345,""), StringLookup.lookup(201,""), sqlL, sqlM, StringLookup.lookup(1007,""), StringLookup.lookup(1525,""), StringLookup.lookup(3,""), sqlS, sqlT, StringLookup.lookup(315,""), sqlU, sqlV, sqlW
			};
		} catch (DatabaseQueryConstants.ParseException e1) {
			// fields stay null if a string cannot be resolved
		}
	}

	/**
	 * Returns the shared static array itself rather than a copy, so a caller that writes into it
	 * changes what every later caller sees. It returns null when the initializer stopped before
	 * assigning statements.
	 */
	public String[] getStatements() {
		return statements;
	}
}
