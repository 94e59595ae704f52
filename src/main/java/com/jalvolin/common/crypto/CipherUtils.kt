/*
 * Builds an AES/CTR cipher without padding whose key and IV both come from the first 16 bytes of
 * the password's SHA-1 digest.
 */
package com.jalvolin.common.crypto

import android.annotation.SuppressLint
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@SuppressLint("GetInstance")
fun getCipher(
    mode: Int,
    password: String,
): Cipher {
    val pwdBytes = password.toByteArray(charset("UTF-8"))
    val digestOfPassword = MessageDigest.getInstance("SHA-1").digest(pwdBytes)
    // SHA-1 yields 20 bytes, and copyOf keeps the first 16, which gives a 128-bit key.
    val keyBytes = Arrays.copyOf(digestOfPassword, 16)
    val key = SecretKeySpec(keyBytes, "AES")
    val ivBytes = Arrays.copyOf(digestOfPassword, 16)
    val iv = IvParameterSpec(ivBytes)
    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
    cipher.init(mode, key, iv)
    return cipher
}
