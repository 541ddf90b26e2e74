/*
 * Single shared holder of a P-256 signing key pair, stored in the Android Keystore under the alias
 * RootKeypair and offered to the CHIP device controller through KeypairDelegate. The enum
 * constructor opens the keystore. loadKey then either reads back the pair kept from an earlier run
 * or generates and stores a new one. Signing and raw public-key export then use the cached fields.
 * Failures are printed rather than thrown, so callers see empty arrays or null instead of
 * exceptions.
 */
package com.calverex.sdk.matter.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import chip.devicecontroller.KeypairDelegate;

import com.calverex.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

@RequiresApi
public enum RootKeypairDelegate implements KeypairDelegate {

    INSTANCE;

    public static final String TAG = "RootKeypairDelegate";

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String THING_ROOT_KEYPAIR = "RootKeypair";

    private KeyStore mStore;

    private PrivateKey privateKey;

    private PublicKey publicKey;

    RootKeypairDelegate() {
        try {
            mStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // load(null) opens AndroidKeyStore, which takes no stream or password. If it throws,
            // loadKey is skipped and the key fields stay null until generatePrivateKey manages to
            // create them.
            mStore.load(null);
            loadKey();
        } catch (Throwable e) {
            e.printStackTrace();
            e.toString();
        }
    }

    private void loadKey() {
        try {
            if (mStore.containsAlias(THING_ROOT_KEYPAIR)) {
                // Entries carry no password, so null is passed. The public half is taken from the
                // certificate the keystore stores with the key.
                privateKey = (PrivateKey) mStore.getKey(THING_ROOT_KEYPAIR, null);
                publicKey = mStore.getCertificate(THING_ROOT_KEYPAIR).getPublicKey();
            } else {
                generatePrivateKey();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            e.toString();
        }
    }

    @Override
    public byte[] ecdsaSignMessage(byte[] message) throws KeypairException {
        try {
            final Signature ecdsaSign = Signature.getInstance("SHA256withECDSA");
            ecdsaSign.initSign(privateKey);
            ecdsaSign.update(message);
            // Any Exception, for example from a null private key, ends in an empty array rather
            // than a KeypairException.
            return ecdsaSign.sign();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return new byte[0];
    }

    @RequiresApi
    @Override
    public void generatePrivateKey() {
        try {
            // Skips generation when a pair is already held, since regenerating under the same
            // alias would replace the stored key.
            if (publicKey != null && privateKey != null) {
                return;
            }

            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC,
                    KEYSTORE_PROVIDER);
            // The digests authorized here must include SHA-256, otherwise the keystore rejects the
            // SHA256withECDSA signing above.
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(THING_ROOT_KEYPAIR,
                    KeyProperties.PURPOSE_SIGN).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .build());
            KeyPair ecKey = keyPairGenerator.generateKeyPair();

            privateKey = ecKey.getPrivate();
            publicKey = ecKey.getPublic();
        } catch (Throwable e) {
            e.printStackTrace();
            e.toString();
        }
    }

    @Override
    public byte[] getPublicKey() throws KeypairException {
        // Creates the pair on first use if construction did not; null is returned only when this
        // generation fails as well.
        if (this.publicKey == null) {
            generatePrivateKey();
        }

        if (this.publicKey == null) {
            return null;
        }

        // Extract the public key in raw form from the SubjectPublicKeyInfo
        return SubjectPublicKeyInfo.getInstance(this.publicKey.getEncoded()).getPublicKeyData().getOctets();
    }

    @Override
    public byte[] createCertificateSigningRequest() throws KeypairException {
        return new byte[0];
    }
}
