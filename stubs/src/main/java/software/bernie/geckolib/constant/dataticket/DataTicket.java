// Stand-in for GeckoLib 4.5: a typed key for the extra data carried by an AnimationState.
package software.bernie.geckolib.constant.dataticket;

public class DataTicket<D> {
    private final String id;

    /**
     * The object type is dropped here; GeckoLib's ticket keeps it.
     */
    public DataTicket(String id, Class<? extends D> objectType) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DataTicket{" + this.id + "}";
    }
}
