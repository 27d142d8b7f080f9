package com.beltera.mcs.utils;

import com.beltera.mcs.StringLookup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternChecker {

	/**
	 * Checks whether the string contains a match of the stored pattern.
	 * @param string, string to be checked for the pattern
	 * @return true if a match is found*
	 */    
	public static boolean matchesPattern(final String string) {

		if ( string != null ) {
			String pattern = StringLookup.decode(2703, "");
			final Matcher matcher = Pattern.compile(pattern).matcher(string);
			
			if ( matcher.find() )
					return true;
		}
		
		return false;
	
	}
	
}
