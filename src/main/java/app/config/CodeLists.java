package app.config;

import java.util.Arrays;
import java.util.List;

/**
 * Notification option codes of the two settings sections: firstCodes are the user section's rows,
 * secondCodes the manager section's rows (the codes bound by NotificationSettingsBinder).
 */
public final class CodeLists {
    public static final List<String> firstCodes = Arrays.asList(
            "PH001", "PH002", "PH003", "PH004", "PH005", "PH006", "PH007", "PH008", "PH010", "PH011");
    public static final List<String> secondCodes = Arrays.asList(
            "PH013", "PH014", "PH015", "PH016", "PH017", "PH019", "PH020", "PH021", "PH022", "PH023",
            "PH024", "PH025");

    private CodeLists() {
    }
}
