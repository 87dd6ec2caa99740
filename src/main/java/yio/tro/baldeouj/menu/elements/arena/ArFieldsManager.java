/*
 * Manages pooled arena fields and their indicator icons. The pools write into the public fields
 * and icons lists, and init empties both lists. spawn sizes a field from the owner's variation,
 * and indicate starts a rising icon at a point. move ticks both pools, then moves every field and
 * every icon. findCover finds a friendly field for a team.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArFieldsManager extends AbstractArenaManager {


    ObjectPoolYio<ArField> poolFields;
    ObjectPoolYio<ArFeIcon> poolIcons;
    public ArrayList<ArField> fields;
    /**
     * Scratch circle reused by each spawn call that takes a position; it is overwritten every
     * time.
     */
    CircleYio tempCircle;
    public ArrayList<ArFeIcon> icons;


    public ArFieldsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        fields = new ArrayList<>();
        tempCircle = new CircleYio();
        icons = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        poolFields = new ObjectPoolYio<ArField>(fields) {
            @Override
            public ArField createObject() {
                return new ArField(ArFieldsManager.this);
            }
        };

        poolIcons = new ObjectPoolYio<ArFeIcon>(icons) {
            @Override
            public ArFeIcon createObject() {
                return new ArFeIcon(ArFieldsManager.this);
            }
        };
    }


    @Override
    void init() {
        poolFields.clearExternalList();
        poolIcons.clearExternalList();
    }


    public void indicate(ArFieldType fieldType, PointYio position) {
        poolIcons.getFreshObject().spawn(position, fieldType);
    }


    ArField spawn(ArDrone owner, ArFieldType fieldType, PointYio position) {
        tempCircle.center.setBy(position);
        // fieldRadius is a fraction of the UI frame width: 0.1 with a width of 1000 gives a radius
        // of 100.
        tempCircle.radius = (float) (owner.variation.fieldRadius * Yio.uiFrame.width);
        return spawn(owner, fieldType, tempCircle);
    }


    /**
     * Returns the first non-harmful field owned by the team, in list order, or null if there is
     * none.
     */
    public ArField findCover(int team) {
        for (int i = 0; i < fields.size(); i++) {
            ArField field = fields.get(i);
            if (field.isHarmful()) continue;
            if (field.owner.team != team) continue;
            return field;
        }

        return null;
    }


    ArField spawn(ArDrone owner, ArFieldType type, CircleYio circle) {
        ArField field = poolFields.getFreshObject();
        // The owner's cooldown plus 500 is passed to the field; a cooldown of 3000 gives 3500.
        field.spawn(type, circle, owner, owner.variation.cooldown + 500);
        return field;
    }


    @Override
    void move() {
        // Both pools are ticked before any field or icon moves.
        poolFields.move();
        poolIcons.move();

        moveFields();
        moveIcons();
    }


    private void moveIcons() {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).move();
        }
    }


    private void moveFields() {
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).move();
        }
    }


    void onDroneDied(ArDrone drone) {

    }


    public void onPawSevered(DrPaw drPaw) {

    }

}
