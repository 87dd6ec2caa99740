/*
 * An anonymous PDA message that names a random grid sector inside the level bounds and puts it in
 * place of "[value]". It is not tied to any node, so its id stays -1. It has three view variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class ApmQuestionPirates extends AbstractPdaMessage {

    String sector;


    public ApmQuestionPirates(PdaManager manager) {
        super(manager);

        sector = "";
    }


    /**
     * Each coordinate is uniform over the bounds. For example, with x 0, a width of 10 and a draw
     * of 0.25, the point's x is 2.5. The grid manager then turns the point into an address.
     */
    @Override
    public void populateSpecificData() {
        PointYio randomPos = new PointYio();
        RectangleYio levelBounds = getObjectsLayer().gameController.sizeManager.levelBounds;
        randomPos.x = levelBounds.x + levelBounds.width * YioGdxGame.random.nextFloat();
        randomPos.y = levelBounds.y + levelBounds.height * YioGdxGame.random.nextFloat();

        sector = getObjectsLayer().worldGraphManager.gridManager.getAddress(randomPos);
    }


    @Override
    protected String generateMessage() {
        return getRawMessage().replace("[value]", sector);
    }


    @Override
    protected String encodeSpecificStuff() {
        return sector;
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {
        sector = targetString;
    }


    @Override
    public int getViewDiversity() {
        return 3;
    }


    @Override
    public boolean isAnonymous() {
        return true;
    }
}
