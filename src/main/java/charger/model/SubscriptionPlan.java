package charger.model;

/**
 * Supported subscription plans
 */
public enum SubscriptionPlan {

    @SuppressWarnings("unused")
    JUST_DRIVE_MODE;

    /** The SKU name for this plan */
    public final String subscriptionName;
    /** The SKU type of this subscription plan */
    @SuppressWarnings("WeakerAccess")
    public final String subscriptionGroup;

    /**
     * Values are fixed here, so any added constant would get this same SKU name and group.
     */
    SubscriptionPlan() {
        subscriptionName = "just_drive_subscription";
        subscriptionGroup = "subs";
    }
}
