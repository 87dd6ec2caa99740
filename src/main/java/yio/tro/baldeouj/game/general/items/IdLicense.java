/*
 * A license item that carries an optional LicenseType. The type is encoded by name, or as "null"
 * when unset.
 */
package yio.tro.baldeouj.game.general.items;

public class IdLicense extends AbstractItemData {

    public LicenseType licenseType;


    public IdLicense() {
        licenseType = null;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdLicense idLicense = (IdLicense) idNew;

        this.licenseType = idLicense.licenseType;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + licenseType;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        // Strings shorter than 3 characters leave licenseType as it was.
        if (source.length() < 3) return;
        // Turns the "null" text that encodeSpecificStuff writes for an unset type back into null.
        if (source.contains("null")) {
            licenseType = null;
            return;
        }
        licenseType = LicenseType.valueOf(source);
    }


    @Override
    public ItemType getTypeIfPossible() {
        return null;
    }
}
