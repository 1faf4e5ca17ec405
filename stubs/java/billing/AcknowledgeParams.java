// Stands in for Play Billing's AcknowledgePurchaseParams under the name the code uses.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
