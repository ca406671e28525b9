/*
 * Encrypts bytes with an RSA public key by passing the data, key, key size and cipher
 * transformation to the blankj EncryptUtils.
 */
package com.gardatro.comm_lib.utils

/**
 * 项目中的EncryptUtils请统一使用这个包下的工具类，代码实现用com.blankj提供代理
 *
 */
object EncryptUtils {
    fun encryptRSA(data: ByteArray, publicKey: ByteArray, keySize: Int, transformation: String): ByteArray {
        return com.blankj.utilcode.util.EncryptUtils.encryptRSA(data, publicKey, keySize, transformation)
    }
}
