package app.models;

import java.io.Serializable;

/**
 * A city of the weather screens: its name and its "latitude,longitude".
 */
public class TPChinaModel implements Serializable {
    private String name;
    private String toado;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToado() {
        return toado;
    }

    public void setToado(String toado) {
        this.toado = toado;
    }
}
