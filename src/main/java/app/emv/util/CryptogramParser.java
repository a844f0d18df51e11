package app.emv.util;

import android.text.TextUtils;

public final class CryptogramParser {



	/**
	 * Given a hex value, parse out the type of cryptogram it is
	 * indicating
	 * 
	 * @param hex
	 */
	public static CryptogramType fromHexString(String hex) {

		if (TextUtils.isEmpty(hex)) {
			return CryptogramType.INVALID;
		}

		// Only the low 8 bits survive the cast, so "1C0" gives byte 0xC0. Non-hex input throws
		// NumberFormatException.
		byte bte = (byte) Long.parseLong(hex, 16);
		
		CryptogramType type = fromByte(bte);
		return type;
	}
	
	
	/**
	 * 
	 * Given one byte, determine the cyptogram type
	 * 
	 * @param bte
	 */
	static CryptogramType fromByte(byte bte){
		
		// AND the cryptogram header bits with the tag value to determine the
		// type
		int temp = bte & 0xC0;
		// Only the top two bits remain, so just four values occur. For example, 0x9F & 0xC0 =
		// 0x80, which is ARQC.
		switch (temp) {

		case 0x00: {
			return CryptogramType.AAC;
		}
		case 0x40: {
			return CryptogramType.TC;
		}
		case 0x80: {
			return CryptogramType.ARQC;
		}
		case 0xC0: {
			return CryptogramType.RFU;
		}
		default: {
			return CryptogramType.RFU;
		}
		}
		
	}
	
	public enum CryptogramType {
		AAC, TC, ARQC, RFU, INVALID;
	}
}
