package app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's current time and date as shown on the weather screen.
 */
public class NgayGioHienTai {

    public static String layGioPhut() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    public static String layNgay() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }
}
