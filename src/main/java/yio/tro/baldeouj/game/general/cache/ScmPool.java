/*
 * Recycles frame buffers: getFrameBuffer hands out a pooled buffer whose ScmParam equals the
 * request, or creates and tags a new one, and dispose puts a buffer back for reuse. A handed-out
 * buffer leaves the list, so the list holds only free buffers and two requests never get the same
 * pooled one.
 */
package yio.tro.baldeouj.game.general.cache;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.FrameBufferYio;

public class ScmPool {

    ArrayList<FrameBufferYio> list;


    public ScmPool() {
        list = new ArrayList<>();
    }


    public FrameBufferYio getFrameBuffer(ScmParam param) {
        FrameBufferYio frameBufferYio = findSuitableFrameBuffer(param);

        if (frameBufferYio != null) return frameBufferYio;

        frameBufferYio = FrameBufferYio.create(param.format, param.width, param.height, param.hasDepth);
        frameBufferYio.setScmParam(param);
        return frameBufferYio;
    }


    private FrameBufferYio findSuitableFrameBuffer(ScmParam param) {
        for (int i = 0; i < list.size(); i++) {
            FrameBufferYio frameBufferYio = list.get(i);

            if (!frameBufferYio.scmParam.equals(param)) continue;

            list.remove(frameBufferYio);
            return frameBufferYio;
        }

        return null;
    }


    public void dispose(FrameBufferYio frameBuffer) {
        // Buffers without a param could never be matched later, so they are not pooled.
        if (frameBuffer.scmParam == null) {
            System.out.println("ScmPool.dispose: problem, param is null");
            return;
        }

        list.add(frameBuffer);
    }


    /**
     * Forgets the pool; buffers stored in it are no longer reachable through getInstance.
     */
    public static void initialize() {
        instance = null;
    }


    private static ScmPool instance;
    public static ScmPool getInstance() {
        if (instance == null) {
            instance = new ScmPool();
        }
        return instance;
    }
}
