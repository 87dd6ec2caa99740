/*
 * Collects what ExportManager should write; callers fill it through the setters before handing it
 * over.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.ObjectsLayer;

/**
 * What ExportManager writes: the objects layer is required, the camera is optional.
 */
public class ExportParameters {

    public ObjectsLayer objectsLayer;
    public CameraController cameraController;


    /**
     * Both fields start null; a camera left unset is simply left out of the export.
     */
    public ExportParameters() {
        objectsLayer = null;
        cameraController = null;
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }
}
