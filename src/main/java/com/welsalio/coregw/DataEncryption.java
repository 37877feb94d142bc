/*
 * Computes an HMAC-MD5 signature over the configured message format string, keyed with the
 * configured secret key, and stores it as the "signature" property on the Synapse message context.
 * Both values come from setters; mediate calls genSignature, which calls md5Gennerator.
 */
package com.welsalio.coregw;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.synapse.MessageContext;
import org.apache.synapse.mediators.AbstractMediator;

public class DataEncryption extends AbstractMediator {
	
	private static final Log log = LogFactory.getLog(DataEncryption.class);
	private String messageFormat;
	private String secKey;
	
	@Override
	public boolean mediate(MessageContext context) {

		genSignature(context);
		
		// Returning true lets the mediation sequence go on after the property is set.
		return true;
	}
	
	public void genSignature(MessageContext context ){
		String signature = md5Gennerator(this.getMessageFormat(), this.getSecKey());
		context.setProperty("signature", signature);
	}
	
	public String md5Gennerator(String src,String secKey){
	    
	    byte[] bytes = null;
	    String encKeyStr = null;
	    
	    try {
	    	SecretKeySpec signingKey = new SecretKeySpec(secKey.getBytes("UTF-8"),"HmacMD5");
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(signingKey);
			bytes = mac.doFinal(src.getBytes("ASCII"));
			
			StringBuffer hash = new StringBuffer();
			for(int i = 0; i < bytes.length;i++){
				// Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather
				// than a sign-extended value.
				String hex = Integer.toHexString(0xFF & bytes[i]);
				// One-digit values get a leading zero so each byte yields two characters, e.g.
				// 0x0A gives "0a"; the 16-byte MD5 MAC thus becomes 32 hex characters.
				if(hex.length() == 1){
					hash.append('0');
				}
				hash.append(hex);
			}
			encKeyStr = hash.toString();
			
		} catch (UnsupportedEncodingException e) {
			log.error("Signature error: "+e.getMessage());
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			log.error("Signature error: "+e.getMessage());
		} catch (InvalidKeyException e) {
			log.error("Signature error: "+e.getMessage());
		}
	    
	    // Uppercases the hex digits, so "0a" becomes "0A".
	    return encKeyStr.toUpperCase().replaceAll("-", "");
	}
	
	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}

	public String getMessageFormat() {
		return messageFormat;
	}
	
	/**
	*	Get secret key
	*/
	public String getSecKey(){
		return this.secKey;
	}
	
	/**
	* Set secret key.
	*/
	public void setSecKey(String secKey){
		this.secKey = secKey;
	}
}
