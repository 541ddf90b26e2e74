/*
 * A JCA provider named "AndroidKeyStore" that answers requests for that key store and for EC key
 * pair generation under that name. KeyPairGenerator.getInstance("EC", "AndroidKeyStore") yields
 * Generator, whose keys come from a BouncyCastle generator set to secp256r1, and
 * KeyStore.getInstance("AndroidKeyStore") yields Store, which answers every lookup as empty.
 */
package com.calverex.sdk.matterlib;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * The phone's "AndroidKeyStore", which Robolectric lacks: EC key pairs on P-256 made by BouncyCastle,
 * held only by who made them (the store itself keeps no entries).
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public AndroidKeyStoreStandIn() {
        // The name must be exactly "AndroidKeyStore" for getInstance calls that ask for that
        // provider by name to find it.
        super("AndroidKeyStore", "1.0", "stand-in of the phone's key store");
        // Services are registered by class name, so the JCA creates Store and Generator
        // reflectively; both need public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private final KeyPairGenerator ec;

        public Generator() throws Exception {
            // A fresh BouncyCastleProvider instance is passed in directly, so BouncyCastle need
            // not be registered as a global provider.
            ec = KeyPairGenerator.getInstance("EC", new org.bouncycastle.jce.provider.BouncyCastleProvider());
            ec.initialize(new ECGenParameterSpec("secp256r1"));
        }

        /**
         * Both initialize calls are ignored, so any key size or parameter spec a caller passes, an
         * Android key spec included, still yields P-256 keys from the curve set in the
         * constructor.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        }

        @Override
        public KeyPair generateKeyPair() {
            // Each call makes a new pair, and nothing stores it under any alias.
            return ec.generateKeyPair();
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
        }

        @Override
        public Enumeration<String> engineAliases() {
            // An empty enumeration rather than null, so callers that iterate the aliases simply
            // see none.
            return Collections.emptyEnumeration();
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return false;
        }

        @Override
        public int engineSize() {
            return 0;
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(java.io.OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(java.io.InputStream stream, char[] password) {
        }
    }
}
