/*
 * Animates one gate marker beside a link. The marker sits at a fixed fraction along the link,
 * offset to one side, and jumps outward when a transition heading for the node on that side comes
 * close. setRightSide and setPosValue must be called before onInitialized, which derives the
 * radius, hook, angle and shift from them. Each move polls for a nearby transition through a
 * RepeatYio, advances the jump and offsets the circle by the jump value.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class RvGate {

    Link link;
    boolean rightSide;
    double posValue;
    PointYio hook;
    public CircleYio viewPosition;
    JumpEngineYio jumpEngineYio;
    RepeatYio<RvGate> repeatJump;
    PointYio shift;


    public RvGate(Link link) {
        this.link = link;
        rightSide = false;
        posValue = 0;
        hook = new PointYio();
        viewPosition = new CircleYio();
        jumpEngineYio = new JumpEngineYio();
        shift = new PointYio();
        initRepeats();
    }


    private void initRepeats() {
        repeatJump = new RepeatYio<RvGate>(this, 3) {
            @Override
            public void performAction() {
                parent.checkToJump();
            }
        };
    }


    void move() {
        repeatJump.move();
        jumpEngineYio.move();
        updateViewPosition();
    }


    void checkToJump() {
        // A gate that is already rising is not relaunched.
        if (jumpEngineYio.isGoingUp()) return;
        ArrayList<Transition> currentTransitions = link.currentTransitions;
        if (currentTransitions.size() == 0) return;
        for (Transition transition : currentTransitions) {
            if (!transition.inProcess) continue;
            if (!isTransitionOnSameSide(transition)) continue;
            if (!isTransitionNearby(transition)) continue;
            doJump();
            return;
        }
    }


    private void doJump() {
        // In the middle of a jump, the engine is relaunched with its x set to 1 - oldX instead of
        // starting over.
        if (jumpEngineYio.needsToMove) {
            float oldX = jumpEngineYio.x;
            float newX = 1 - oldX;

            jumpEngineYio.launch(0.3, 1);
            jumpEngineYio.setX(newX);
        } else {
            jumpEngineYio.launch(0.5, 1);
        }
    }


    boolean isTransitionNearby(Transition transition) {
        // A right-side gate reacts when progress is within 0.15 before posValue; a left-side gate
        // mirrors progress first. With posValue 0.45, a right gate reacts to progress 0.3 to 0.45
        // and a left gate to raw progress 0.4 to 0.55.
        float roadFactor = transition.roadFactor.getValue();
        if (rightSide) {
            return roadFactor > posValue - 0.15 && roadFactor < posValue;
        } else {
            roadFactor = 1 - roadFactor;
            return roadFactor > posValue && roadFactor < posValue + 0.15;
        }
    }


    boolean isTransitionOnSameSide(Transition transition) {
        if (rightSide) {
            // A right-side gate answers transitions that finish at node2, and a left-side gate
            // those that finish at node1.
            return transition.finish == link.node2;
        } else {
            return transition.finish == link.node1;
        }
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(hook);
        if (jumpEngineYio.getValue() > 0) {
            viewPosition.center.x += jumpEngineYio.getValue() * shift.x;
            viewPosition.center.y += jumpEngineYio.getValue() * shift.y;
        }
    }


    void onInitialized() {
        // The radius comes first because the hook and shift are sized from it, and the angle must
        // be set before updateShift reads it.
        updateRadius();
        updateHook();
        updateAngle();
        updateShift();
    }


    private void updateShift() {
        shift.reset();
        // The shift spans 2.5 radii in the gate's sideways direction, so a full jump moves the
        // circle that much further from the link.
        shift.relocateRadial(viewPosition.radius * 2.5, viewPosition.angle);
    }


    private void updateAngle() {
        PointYio a = link.node1.position.center;
        PointYio b = link.node2.position.center;
        double angle = a.angleTo(b);
        if (rightSide) {
            angle -= Math.PI / 2;
        } else {
            angle += Math.PI / 2;
        }
        viewPosition.angle = angle;
    }


    private void updateRadius() {
        viewPosition.radius = 5 * GraphicsYio.borderThickness;
    }


    private void updateHook() {
        PointYio a = link.node1.position.center;
        PointYio b = link.node2.position.center;
        hook.setBy(a);
        hook.x += posValue * (b.x - a.x);
        hook.y += posValue * (b.y - a.y);
        // The hook is moved 1.6 radii off the link, a quarter turn to one side or the other of the
        // node1-to-node2 direction depending on rightSide.
        double angle = a.angleTo(b);
        if (rightSide) {
            angle -= Math.PI / 2;
        } else {
            angle += Math.PI / 2;
        }
        hook.relocateRadial(1.6f * viewPosition.radius, angle);
    }


    public void setRightSide(boolean rightSide) {
        this.rightSide = rightSide;
    }


    public void setPosValue(double posValue) {
        this.posValue = posValue;
    }
}
