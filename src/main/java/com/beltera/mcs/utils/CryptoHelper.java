/*
 * Turns strings into keyed MACs and decrypts stored secrets for the app. computeMac keys a Mac
 * with the UTF-8 bytes of the installation UUID, and verifyMac recomputes that value to compare.
 * loadSecret tries the keystore from ImageLoaderProvider in two modes. If both give nothing, it
 * Base64-decodes the input and decrypts it with a 32-byte key built from the package name plus a
 * fixed suffix. Failures go to the shared static logger and come back as an empty string, or null
 * from some private helpers.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.keystore.KeyStoreCrypto;
import com.beltera.mcs.logger.AppLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * CryptoHelper contains utility functions for cryptography.
 */
public class CryptoHelper {

    /**
     * APP logger
     */
    private static AppLogger logger;
    
    static {
    	try {
    		logger = new AppLogger();
    	} catch (OnDotCryptoUtils$IOException e) {
    		//unable to initialize Logger
    	}
    }
    
    /**
     * Recomputes the MAC of ffname and compares it to dataMac ignoring case; an empty ffname
     * yields "", so it matches only an empty dataMac, and a null dataMac never matches.
     */
    public static boolean verifyMac(Context context, final String dataMac, final String ffname) {
    	try {
    		return computeMac(ffname, true, context).equalsIgnoreCase(dataMac);
    	} catch (OnDotCryptoUtils$IOException e) {
    		return false; //do not verify
    	}
    }
    
    /**
     * Returns "" for empty input or on any exception; appkeys only appears in the log message and
     * does not change the result.
     */
    public static String computeMac(final String ffname, boolean appkeys, Context context) {
    	try {
    		if (TextUtils.isEmpty(ffname)) {
    			return "";
    		}
    		
            InstallationId id = new InstallationId(context);
            String hashedKeys = id.getUuid().toString();
            String algorithm =  "";
            SecretKeySpec macKey = null;
            Mac mac = null;
            
            // A UUID's string form is 36 ASCII characters, so the MAC key is 36 bytes.
            byte[] hashedKeyBytes = hashedKeys.getBytes(StandardCharsets.UTF_8);
            Resources resources = context.getResources();
    		algorithm = resources.getString(R.string.encr_algorithm);
    		
    		// The same resource name is used for the key spec and the Mac instance, so the key's
    		// algorithm matches the Mac it initialises.
    		macKey = new SecretKeySpec(hashedKeyBytes, algorithm);
    		mac = Mac.getInstance(algorithm);
    		
   			mac.init(macKey);
   		 
    		byte[] rawhmac = mac.doFinal(ffname.getBytes(StandardCharsets.UTF_8));
    		// Base64.DEFAULT ends the output with a line break, which trim removes so the value
    		// can be compared as stored.
    		String hmac = Base64.encodeToString(rawhmac, Base64.DEFAULT).trim();
    		
    		return hmac;		
   		
    	} catch (Exception e) {
    		logger.logMessage(StringDecoder.decode("", -46 + 120), appkeys + e.getMessage());
    	}
    	
    	return "";

    }

    /**
     * Decrypts enc through the keystore, falling back to a key derived from the package name.
     * @param ffEventJson
     * @param enc
     * @param context
     * @return the decrypted value, or an empty string
     */
    public static String loadSecret(final String ffEventJson, final String enc, Context context) { 
    	// Starts empty so that a missing keystore or empty enc returns "".
    	String decr = "";
       try {
    	   
    	   if ( ImageLoaderProvider.getInstance().getKeyStore(context) != null ) {  
    		   
    		   if ( !TextUtils.isEmpty(enc) ) {
    			   KeyStoreCrypto keystoreLogin = ImageLoaderProvider.getInstance().getKeyStore(context);
				   // First attempt uses mode true; the false mode at the next step runs only when
				   // this gives an empty result.
				   decr = keystoreLogin.decrypt(ffEventJson, enc, true);
    			   //try again in the other mode
				   if ( TextUtils.isEmpty(decr) ) {
					   keystoreLogin = ImageLoaderProvider.getInstance().getKeyStore(context);
					   decr = keystoreLogin.decrypt(ffEventJson, enc, false);
				   }
    			   if ( TextUtils.isEmpty(decr) ) {
					  // Last fallback; decryptWithKey can return null, so decr may be null here
					  // rather than "".
					  SecretKey secretKey = buildSecretKey(derivePackageKey(context, false), context);
				  	  decr = decryptWithKey(enc, secretKey, context); 
    			   }    			   			   

    		   }
    		    		   
    	   }    	   
       } catch (Exception csEx) {
    	   logger.logMessage(StringDecoder.decode("", 53 * 15), context + csEx.getMessage());
       }
       
       return decr;
      
    }    
    
    /**
     * Passes the value to the secure keystore's decode; forageField only appears in the log
     * message, and a missing keystore or empty input gives "".
     */
    public static String lookupSecret(final String valueToLookup, Context context, boolean forageField) { 
       try {
    	   
    	   if ( ImageLoaderProvider.getInstance().getSecureKeyStore(context) != null ) {     		   
    		   if ( !TextUtils.isEmpty(valueToLookup) ) {

    			   return ImageLoaderProvider.getInstance().getSecureKeyStore(context).decode(valueToLookup);
    			   
    		   }
    		    		   
    	   }
    	   
       } catch (Exception csEx) {     	   
    	   logger.logMessage(StringLookup.decode(6, ""), context + "" + forageField + csEx.getMessage());
       }
       
       return "";
      
    }
    
    /**
     * Hands the value to the keystore's encrypt and returns that result; a missing keystore, empty
     * input or an exception gives "".
     */
    public static String decryptValue(final String valueToDecrypt, Context context) { 
        try {
     	   
     	   if ( ImageLoaderProvider.getInstance().getKeyStore(context) != null ) {     		   
     		   if ( !TextUtils.isEmpty(valueToDecrypt) ) {

     			   return ImageLoaderProvider.getInstance().getKeyStore(context).encrypt(valueToDecrypt);
     			   
     		   }
     		    		   
     	   }
     	   
        } catch (Exception csEx) {     	   
     	   logger.logMessage(StringDecoder.decode("", 2 + 72), context + StringDecoder.decode("", 4) + csEx.getMessage());
        }
        
        return "";
       
    }
    
    /**
	 * Decodes the Base64 input and decrypts it with the given key.
	 * @param cryptKey, Base64 encoded input string
	 * @return decrypted string*
	 */    
	private static String decryptWithKey(final String cryptKey, SecretKey skey, Context context) {
		try {
			byte[] decCryptKey;

			// Base64 is decoded with NO_WRAP, so the input is expected without line breaks.
			decCryptKey = decodeBase64(cryptKey);

			return decryptAes(decCryptKey, skey, null, context);		

		} catch (OnDotCryptoUtils$IOException e) {
				return null;
		}


	}
	
	/**
	 * Decrypts the encrypted byte array with the given key and a zero IV.
	 * @param encrypted, encrypted byte array
	 * @param skey, secret key
	 * @return decrypted string, or an empty string on failure*
	 */    
    private static String decryptAes(final byte[] encrypted, SecretKey skey, byte[] ivKeyBytes, Context context) {
    	try {
    		
    		Resources resources = context.getResources();
    		// The cipher transformation name comes from a string resource, so mode and padding are
    		// set there, not in code.
    		String cipherTransformation = resources.getString(R.string.cipher_algorithm);
    		
    		Cipher cipher = Cipher.getInstance(cipherTransformation);
    		//initialization vector (all zeros)
    		IvParameterSpec iv = new IvParameterSpec(new byte[16]);
    		cipher.init(Cipher.DECRYPT_MODE, skey, iv);
    		// A wrong key or bad padding throws here and ends in the catch below, giving "".
    		byte[] decrypted = cipher.doFinal(encrypted);

    		return new String(decrypted, StandardCharsets.UTF_8);		    
    		
    	} catch (Exception e) {  
    		logger.logMessage(StringDecoder.decode("", -37 - 54), e.getMessage());
    	}
    	
    	return "";
    	
    }
    
    /**
     * Concatenates the package name's UTF-8 bytes with the suffix bytes; a 20-byte package name
     * gives 20 plus the suffix length, later cut or padded to 32 by buildSecretKey.
     */
    private static byte[] derivePackageKey(final Context context, boolean b) {    	
    	byte[] key = encodeUtf8(context.getApplicationContext().getPackageName().toCharArray()); 
    	// fixed key suffix appended to the package name bytes
    	byte[] ckk = "REPLACE_WITH_KEY_SUFFIX_27B".getBytes(StandardCharsets.UTF_8);
    	byte[] combined = new byte[key.length + ckk.length];
    	// Indices below key.length take package bytes, the rest take suffix bytes shifted back by
    	// key.length.
    	for (int i = 0; i < combined.length; ++i) {
			combined[i] = i < key.length ? key[i] : ckk[i - key.length];
    	}
    	return combined;
    }
    
    private static byte[] encodeUtf8(final char[] chars) {
		ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
		// The encoder's backing array can be longer than the encoded data, so only position to
		// limit is copied before the array is zeroed.
		byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
		Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data
		return bytes;
	}
    
    /**
     * Copies at most 32 bytes: a 40-byte input keeps its first 32, while a 20-byte input is
     * followed by 12 zero bytes; returns null on failure.
     */
    private static SecretKey buildSecretKey(final byte[] vaultKey, Context context) {
		try {
			byte[] keyBytes = new byte[32];
			Arrays.fill(keyBytes, (byte) 0x0);
			System.arraycopy(vaultKey, 0, keyBytes, 0, vaultKey.length < keyBytes.length ? vaultKey.length : keyBytes.length);
			String algorithmName = context.getResources().getString(R.string.algorithm);
			return new SecretKeySpec(keyBytes, algorithmName);
		} catch (Exception e) {
			logger.logMessage(StringDecoder.decode("", 3 * 3), e.getMessage());
		}
		
		return null;
	}
    
	private static byte[] decodeBase64(final String BaseEncodedValue) {
		try {
			
			return Base64.decode(BaseEncodedValue, Base64.NO_WRAP);
	
		} catch (OnDotCryptoUtils$IOException e) {
	
		}
	
		return null;
	}	
    
}
