/*
 * Provides the app's symmetric and RSA encryption helpers, plus a randomness patch for Android API
 * 16–18. ensureSeeded runs before keys or IVs are generated. On those releases it mixes process
 * data, device data and /dev/urandom into the platform OpenSSL PRNG, then installs
 * LinuxPrngProvider first, so SHA1PRNG lookups read /dev/urandom through UrandomSecureRandomSpi.
 * encryptSecure and decryptSecure choose a scheme by API level: from API 23 an AndroidKeyStore
 * AES-GCM key under alias "aks", below that AES-CBC with a key and IV kept Base64 in default
 * SharedPreferences. Key-store, IV and legacy-key setup share one lock, so concurrent first calls
 * create each value once.
 */
package com.selbetia.pos.library.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.security.spec.RSAPublicKeySpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils
{
    private static final String logTag = "com.selbetia.pos.library.utils.e";
    /**
     * Guards first-time creation of the key-store entry, the stored IV and the legacy key; the
     * nested UrandomSecureRandomSpi has its own separate lock.
     */
    private static final Object lock = new Object();

    /**
     * Process-wide generator returned by getSecureRandom; encryptSecure draws every GCM IV from
     * it.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * The 12-byte GCM IV plus the 16-byte tag set the 28-byte minimum that decryptSecure requires
     * before it tries the IV-prefixed format.
     */
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_LENGTH_BYTES = 16;

    /**
     * Set only after both seeding steps finish without throwing, so a failed attempt is retried on
     * the next ensureSeeded call.
     */
    private static final AtomicBoolean seeded = new AtomicBoolean(false);
    /**
     * Computed once at class load and appended to every buildSeedBytes result.
     */
    private static final byte[] deviceSeed = getDeviceSeedBytes();

    public static void ensureSeeded()
    {
        if (seeded.get()) return;

        seedOpenSslPrng();
        installLinuxPrngProvider();
        seeded.set(true);
    }

    /**
     * Returns 16 fresh bytes from an SHA1PRNG instance; after ensureSeeded on API 16–18 that name
     * resolves to LinuxPrngProvider, so the bytes come from /dev/urandom.
     */
    public static byte[] generateRandomBytes() throws GeneralSecurityException
    {
        ensureSeeded();

        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] result = new byte[16];

        random.nextBytes(result);
        return result;
    }

    public static SecretKey generateAesKey() throws NoSuchAlgorithmException
    {
        ensureSeeded();

        SecureRandom secureRandom = new SecureRandom();

        // Do *not* seed secureRandom! Automatically seeded from system entropy.
        final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // 256-bit AES key drawn from a fresh platform SecureRandom; the key lives only in memory
        // and can be passed to rsaWrapKey.
        keyGen.init(256, secureRandom);
        return keyGen.generateKey();
    }

    public static SecureRandom getSecureRandom()
    {
        return secureRandom;
    }

    /**
     * Acts only on API 16–18, where it calls the hidden NativeCrypto class by reflection. Any
     * reflective or native failure, or a short read, is rethrown as SecurityException, which
     * leaves the seeded flag unset.
     */
    private static void seedOpenSslPrng() throws SecurityException
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // 1. Mix in the built seed via RAND_seed(byte[])

            try
            {
                Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto").getMethod("RAND_seed", byte[].class).invoke(null, buildSeedBytes());
            }
            catch (Exception e)
            {
                throw new SecurityException("Failed to seed OpenSSL PRNG", e);
            }

            // 2. Mix in the contents of /dev/urandom by calling NativeCrypto.RAND_load_file
            try
            {
                // RAND_load_file reports how many bytes it read, and the cast unboxes the Integer
                // that invoke returns; anything other than the 1024 requested counts as a failure.
                int numBytes = (int) Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto").getMethod("RAND_load_file", String.class, long.class).invoke(null, "/dev/urandom", 1024);
                if (numBytes != 1024) throw new IOException("Unexpected number of bytes read from Linux PRNG: " + numBytes);
            }
            catch (Exception e)
            {
                throw new SecurityException("Failed to seed OpenSSL PRNG", e);
            }
        }
    }

    /**
     * Seed layout is an 8-byte wall-clock millis, an 8-byte nanoTime, a 4-byte pid, a 4-byte uid,
     * then the device seed bytes, all big-endian as DataOutputStream writes them; with a 40-byte
     * device seed the result is 64 bytes.
     */
    private static byte[] buildSeedBytes()
    {
        try
        {
            final ByteArrayOutputStream bout = new ByteArrayOutputStream();
            final DataOutputStream seed = new DataOutputStream(bout);

            seed.writeLong(System.currentTimeMillis());
            seed.writeLong(System.nanoTime());
            seed.writeInt(android.os.Process.myPid());
            seed.writeInt(android.os.Process.myUid());
            seed.write(deviceSeed);
            seed.close();

            return bout.toByteArray();
        }
        catch (IOException e)
        {
            throw new SecurityException("Failed to generate seed", e);
        }
    }

    /**
     * Concatenates the build fingerprint and the serial, skipping any that is null, as UTF-8;
     * UTF-8 is a required charset, so the catch is not expected to run.
     */
    private static byte[] getDeviceSeedBytes()
    {
        final StringBuilder seedBytes = new StringBuilder();
        if (Build.FINGERPRINT != null)
        {
            seedBytes.append(Build.FINGERPRINT);
        }
        if (Build.SERIAL != null)
        {
            seedBytes.append(Build.SERIAL);
        }

        try
        {
            return seedBytes.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException("UTF-8 encoding not supported");
        }
    }

    /**
     * Returns a loaded AndroidKeyStore that holds an AES key under "aks", creating the key when
     * absent; the whole check-and-create runs under lock, so two threads cannot both generate it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static KeyStore getOrCreateKeyStore() throws Exception
    {
        final String ALIAS = "aks";
        KeyStore keyStore;

        synchronized (lock)
        {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
            int resetNumber = prefs.getInt("aks_reset", -1);
            // A stored "aks_reset" other than 2 (a fresh install reads -1) deletes the current key
            // once and records 2. Values encrypted under the deleted key no longer decrypt after
            // that.
            if (resetNumber != 2) // change this number to force a reset
            {
                keyStore.deleteEntry(ALIAS);
                prefs.edit().putInt("aks_reset", 2).apply();
            }

            if (!keyStore.containsAlias(ALIAS))
            {
                KeyGenerator kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // GCM with no padding matches the cipher strings in encryptSecure and
                // decryptSecure. Disabling randomized encryption lets callers supply their own IV,
                // which both the IV-prefixed format and the stored-IV fallback need.
                kg.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                               .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                               .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                               .setRandomizedEncryptionRequired(false)
                               .build()
                       );
                kg.generateKey();
            }
        }

        return keyStore;
    }

    /**
     * Returns the per-install IV kept Base64 under "fixed_iv", generating it on first use: 12
     * bytes (16 Base64 characters) on API 23+, and 16 bytes (24 characters) below for CBC. Once
     * written, the same bytes come back on every later call.
     */
    private static byte[] getFixedIv() throws NoSuchAlgorithmException
    {
        synchronized (lock)
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
            String ivString = sp.getString("fixed_iv", null);

            if (TextUtils.isEmpty(ivString))
            {
                ensureSeeded();

                SecureRandom seedRandom = SecureRandom.getInstance("SHA1PRNG");
                byte[] secret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new byte[GCM_IV_LENGTH] : new byte[16]; // 12-byte IV for GCM, 16-byte IV for CBC
                seedRandom.nextBytes(secret);
                ivString = Base64.encodeToString(secret, Base64.NO_WRAP);
                // apply() updates the in-memory preferences at once, so a later call inside this
                // lock already sees the stored value.
                sp.edit().putString("fixed_iv", ivString).apply();
            }

            return Base64.decode(ivString.getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * Returns the 128-bit AES key stored Base64 under "lkp", creating it on first use; its 16
     * bytes encode to 24 characters. Only the pre-API-23 CBC paths use it.
     */
    private static byte[] getLegacyKey() throws NoSuchAlgorithmException
    {
        synchronized (lock)
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
            String keyString = sp.getString("lkp", null);
            if (TextUtils.isEmpty(keyString))
            {
                ensureSeeded();

                SecureRandom seedRandom = SecureRandom.getInstance("SHA1PRNG");
                KeyGenerator kg = KeyGenerator.getInstance("AES");
                kg.init(128, seedRandom);
                SecretKey key = kg.generateKey();

                byte[] secret = key.getEncoded();

                keyString = Base64.encodeToString(secret, Base64.NO_WRAP);
                sp.edit().putString("lkp", keyString).apply();
            }

            return Base64.decode(keyString.getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * Makes LinuxPrngProvider the top SHA1PRNG provider on API 18 and below. It then verifies that
     * both the no-argument SecureRandom constructor and getInstance("SHA1PRNG") resolve to it, and
     * throws SecurityException otherwise.
     */
    private static void installLinuxPrngProvider() throws SecurityException
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // no patch applied on newer Android versions
            return;
        }

        // The labels only scope the local variables of the two checks.
        First:
        {
            Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
            // Inserting only when the first SHA1PRNG provider is not already a LinuxPrngProvider
            // keeps repeated calls from stacking instances.
            if ((providers == null) || (providers.length < 1) || !LinuxPrngProvider.class.equals(providers[0].getClass()))
            {
                Security.insertProviderAt(new LinuxPrngProvider(), 1);
            }
            SecureRandom rand = new SecureRandom();
            if (!LinuxPrngProvider.class.equals(rand.getProvider().getClass()))
            {
                throw new SecurityException("new SecureRandom() backed by wrong Provider: " + rand.getProvider().getClass());
            }
        }

        Second:
        {
            final SecureRandom rand;
            try
            {
                rand = SecureRandom.getInstance("SHA1PRNG");
            }
            catch (NoSuchAlgorithmException e)
            {
                throw new SecurityException("SHA1PRNG not available", e);
            }
            if (!LinuxPrngProvider.class.equals(rand.getProvider().getClass()))
            {
                throw new SecurityException("SecureRandom.getInstance(\"SHA1PRNG\") backed by wrong" + " Provider: " + rand.getProvider().getClass());
            }
        }
    }

    /**
     * The caller supplies key and IV, and the IV is not included in the output. The output is
     * Base64 of the PKCS5-padded ciphertext alone, e.g. 20 UTF-8 bytes pad to 32 and encode to 44
     * characters.
     */
    public static String encryptAesCbc(String cleartext, SecretKey key, byte[] iv) throws UnsupportedEncodingException, GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(cleartext.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * The context argument is ignored.
     */
    @Deprecated
    public static String encryptWithContext(Context context, String cleartext) throws Exception
    {
        return encryptSecure(cleartext);
    }

    /**
     * On API 23+ returns Base64 of IV, ciphertext and tag in that order: a 5-byte cleartext gives
     * 12 + 5 + 16 = 33 bytes, or 44 characters. Below API 23 it returns the CBC ciphertext alone,
     * under the stored IV and legacy key, e.g. 5 bytes pad to 16 and encode to 24 characters.
     */
    public static String encryptSecure(String cleartext) throws Exception
    {
        Cipher cipher = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            KeyStore keyStore = getOrCreateKeyStore();
            Key secretKey = keyStore.getKey("aks", null);
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] gcmIv = new byte[GCM_IV_LENGTH];
            // A fresh IV on each call is what decryptSecure reads back from the first 12 bytes.
            getSecureRandom().nextBytes(gcmIv);
            // 128 is the tag length in bits, matching GCM_TAG_LENGTH_BYTES.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, gcmIv));
            byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
            byte[] combined = new byte[gcmIv.length + encrypted.length];
            System.arraycopy(gcmIv, 0, combined, 0, gcmIv.length);
            System.arraycopy(encrypted, 0, combined, gcmIv.length, encrypted.length);
            return Base64.encodeToString(combined, Base64.NO_WRAP);
        }
        else
        {
            IvParameterSpec iv = new IvParameterSpec(getFixedIv());
            SecretKeySpec key = new SecretKeySpec(getLegacyKey(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        }
        // Reached only from the pre-API-23 branch, since the GCM branch returns above.
        return Base64.encodeToString(cipher.doFinal(cleartext.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Rebuilds an RSA key from Base64 big-endian modulus and exponent; signum 1 reads the bytes as
     * unsigned, so a modulus with its top bit set stays positive. Any failure, such as malformed
     * Base64, is logged and yields null.
     */
    public static PublicKey parsePublicKey(String base64enc_modulus, String base64enc_exponent)
    {
        ensureSeeded();

        try
        {
            byte[] modulusBytes = Base64.decode(base64enc_modulus, Base64.DEFAULT);
            byte[] exponentBytes = Base64.decode(base64enc_exponent, Base64.DEFAULT);

            BigInteger modulus = new BigInteger(1, modulusBytes);
            BigInteger exponent = new BigInteger(1, exponentBytes);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        }
        catch (Exception e)
        {
            AppLogger.logException(e);
            return null;
        }
    }

    /**
     * Encrypts the raw encoded bytes of the AES key with RSA PKCS#1 v1.5. The output length equals
     * the modulus size, e.g. 256 bytes (344 Base64 characters) for a 2048-bit key.
     */
    public static String rsaWrapKey(SecretKey aesTemp, PublicKey publicKey) throws Exception
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] result = cipher.doFinal(aesTemp.getEncoded());

        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * Same scheme for arbitrary bytes. PKCS#1 v1.5 caps the input at the modulus size minus 11,
     * which is 245 bytes for a 2048-bit key, and longer input throws.
     */
    public static String rsaEncrypt(byte[] data, PublicKey publicKey) throws Exception
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] result = cipher.doFinal(data);

        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * The context argument is ignored.
     */
    @Deprecated
    public static String decryptWithContext(Context context, String ciphertext) throws Exception
    {
        return decryptSecure(ciphertext);
    }

    /**
     * Reverses encryptSecure. On API 23+ it first tries the IV-prefixed format; if the data is
     * under 28 bytes or the tag check fails, it decrypts the whole decoded input as GCM with the
     * stored per-install IV instead. Below API 23 it uses CBC with the stored IV and the legacy
     * key. Failures in the fallback propagate to the caller.
     */
    public static String decryptSecure(String ciphertext) throws Exception
    {
        Cipher cipher = null;
        byte[] resultRaw = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            KeyStore keyStore = getOrCreateKeyStore();
            Key secretKey = keyStore.getKey("aks", null);
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] data = Base64.decode(ciphertext.getBytes(), Base64.NO_WRAP);
            if (data.length >= GCM_IV_LENGTH + GCM_TAG_LENGTH_BYTES)
            {
                try
                {
                    // The IV is read from offset 0 of the decoded data; doFinal then takes the
                    // rest, the ciphertext followed by the 16-byte tag.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, data, 0, GCM_IV_LENGTH));
                    resultRaw = cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);
                    return new String(resultRaw, "UTF-8");
                }
                catch (AEADBadTagException e)
                {
                    // stored with the per-install IV; handled below
                }
            }
            // Re-initialising resets the cipher after the failed attempt, and the shared doFinal
            // below decodes and decrypts the full input.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, getFixedIv()));
        }
        else
        {
            IvParameterSpec iv = new IvParameterSpec(getFixedIv());
            SecretKeySpec key = new SecretKeySpec(getLegacyKey(), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        }
        resultRaw = cipher.doFinal(Base64.decode(ciphertext.getBytes(), Base64.NO_WRAP));
        return new String(resultRaw, "UTF-8");
    }

    /**
     * SecureRandomSpi that reads from and writes to /dev/urandom. The file streams and the lock
     * are static, so all instances share one open input and one output, while seeded is per
     * instance. Lookups reach it through LinuxPrngProvider under the SHA1PRNG name.
     */
    public static class UrandomSecureRandomSpi extends SecureRandomSpi
    {
        private static final File urandomFile = new File("/dev/urandom");
        private static DataInputStream urandomInput;
        private static OutputStream urandomOutput;

        /**
         * Separate from CryptoUtils.lock; it guards lazy opening of the shared streams.
         */
        private static final Object lock = new Object();
        /**
         * Per instance, so each new instance writes a seed into /dev/urandom before its first
         * read.
         */
        private boolean seeded = false;

        /**
         * Get an input stream to the Linux PRNG.
         *
         * @return input stream from which the PRNG can be read.
         * @throws SecurityException if an error occurs that poses a security threat
         */
        private DataInputStream getUrandomInput()
        {
            synchronized (lock)
            {
                if (urandomInput == null)
                {
                    try
                    {
                        urandomInput = new DataInputStream(new FileInputStream(urandomFile));
                    }
                    catch (IOException e)
                    {
                        throw new SecurityException("Failed to open " + urandomFile + " for reading", e);
                    }
                }
                return urandomInput;
            }
        }

        /**
         * Get an output stream to the Linux PRNG.
         *
         * @return output stream to which the PRNG can be written.
         * @throws IOException if the PRNG cannot be opened for writing
         */
        private OutputStream getUrandomOutput() throws IOException
        {
            synchronized (lock)
            {
                if (urandomOutput == null)
                {
                    urandomOutput = new FileOutputStream(urandomFile);
                }
                return urandomOutput;
            }
        }

        /**
         * Seed requests are served from the same /dev/urandom stream as ordinary output.
         */
        @Override
        protected byte[] engineGenerateSeed(int length)
        {
            byte[] output = new byte[length];
            engineNextBytes(output);
            return output;
        }

        /**
         * Read random bytes from the Linux PRNG.
         *
         * @throws SecurityException if the number of bytes read from the PRNG is
         *                           smaller than {@code bytes.length} or if reading from the PRNG fails
         */
        @Override
        protected void engineNextBytes(byte[] bytes)
        {
            if (!seeded)
            {
                // seed once from process and device data
                engineSetSeed(buildSeedBytes());
            }
            try
            {
                DataInputStream urandomIn;
                //get thread-safe instance
                synchronized (lock)
                {
                    // getUrandomInput takes the same lock again inside; Java monitors are
                    // reentrant, so this nesting does not deadlock.
                    urandomIn = getUrandomInput();
                }

                // Locking on the shared stream keeps concurrent readers from interleaving within
                // one readFully. Reaching end of stream before the array is full throws
                // EOFException, which is reported as SecurityException.
                synchronized (urandomIn)
                {
                    urandomIn.readFully(bytes);
                }
            }
            catch (IOException e)
            {
                throw new SecurityException("Failed to read from " + urandomFile, e);
            }
        }

        /**
         * Mix in the provided seed into the Linux PRNG. A write failure is only logged.
         *
         * @param seed seed
         */
        @Override
        protected void engineSetSeed(byte[] seed)
        {
            try
            {
                OutputStream out;

                //obtain thread-safe instance of output-stream
                synchronized (lock)
                {
                    out = getUrandomOutput();
                }
                // Bytes written to /dev/urandom are mixed into the kernel pool rather than
                // replacing it.
                out.write(seed);
                out.flush();
            }
            catch (IOException e)
            {
                AppLogger.logConfig(logTag, "Failed to mix seed into " + urandomFile);
            }
            finally
            {
                // Set even when the write failed, so engineNextBytes does not retry a failed seed.
                seeded = true;
            }
        }
    }

    /**
     * Maps the SHA1PRNG name to UrandomSecureRandomSpi by class name, and the JCA creates an SPI
     * instance from that name on each lookup.
     */
    private static class LinuxPrngProvider extends Provider
    {

        public LinuxPrngProvider()
        {
            super("LinuxPRNG", 1.0, "A Linux-specific random number provider that uses" + " /dev/urandom");
            // Registered under SHA1PRNG so that lookups of that algorithm resolve to /dev/urandom
            put("SecureRandom.SHA1PRNG", UrandomSecureRandomSpi.class.getName());
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
