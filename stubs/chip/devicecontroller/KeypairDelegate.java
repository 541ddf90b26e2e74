/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the key
 * pair that a controller signs with.
 */
package chip.devicecontroller;

public interface KeypairDelegate {
    class KeypairException extends Exception {
        public KeypairException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    void generatePrivateKey() throws KeypairException;

    byte[] createCertificateSigningRequest() throws KeypairException;

    byte[] getPublicKey() throws KeypairException;

    byte[] ecdsaSignMessage(byte[] message) throws KeypairException;
}
