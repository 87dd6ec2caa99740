/*
 * Draws small waves and then big waves as circles, each faded by its alpha times the opti value.
 * Small waves use one texture and big waves another, so big waves always end up above small ones.
 * The batch alpha is reset to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.arena.ArBigWave;
import yio.tro.baldeouj.menu.elements.arena.ArSmallWave;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArWaves extends AbstractArenaRender{


    private TextureRegion waveTexture;
    private TextureRegion bigWaveTexture;


    @Override
    public void loadTextures() {
        waveTexture = loadInternalTexture("ar_wave");
        bigWaveTexture = loadInternalTexture("ar_wave_big", 1);
    }


    @Override
    public void renderInternals() {
        for (ArSmallWave arSmallWave : arenaUiElement.wavesManager.smallWaves) {
            float a = arSmallWave.getAlpha();
            // Fully transparent waves are skipped without touching the batch.
            if (a == 0) continue;
            GraphicsYio.setBatchAlpha(batch, a * getOptiValue());
            GraphicsYio.drawByCircle(batch, waveTexture, arSmallWave.position);
        }

        for (ArBigWave arBigWave : arenaUiElement.wavesManager.bigWaves) {
            float a = arBigWave.getAlpha();
            // Same skip for big waves, which are drawn after every small wave.
            if (a == 0) continue;
            GraphicsYio.setBatchAlpha(batch, a * getOptiValue());
            GraphicsYio.drawByCircle(batch, bigWaveTexture, arBigWave.position);
        }

        // Restores full opacity for later renders.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
