/* A credential request's failure: its type and message. */
package exceptions;

public class CredentialException extends Exception {
    public final String type;

    public CredentialException(String type, String message) {
        super(message);
        this.type = type;
    }
}
