package app.task2;

/**
 * One material found for a scanned code: the code, the material's id (null when nothing matched),
 * the code's title and the manufacturer's name, which a later lookup may fill in.
 */
public final class MaterialRow {
    public final String code;
    public final Long id;
    public final String title;
    public String manufacturer;

    public MaterialRow(String code, Long id, String title, String manufacturer) {
        this.code = code;
        this.id = id;
        this.title = title;
        this.manufacturer = manufacturer;
    }
}
