// Stand-in for an outside library that decoded the maker's hidden phrase columns. It decodes
// nothing: the phrase data made for this project stores those columns as plain text.
package com.telpoo.frame.database;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DbUtils {

    public static String myDecode(String stored) throws NoSuchAlgorithmException, UnsupportedEncodingException,
            InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
            IllegalBlockSizeException {
        return stored;
    }
}
