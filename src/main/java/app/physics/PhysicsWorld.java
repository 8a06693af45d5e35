/*
 * Keeps bodies and joints in hand-linked doubly linked lists headed by bodyHead and jointHead,
 * with counts kept alongside, and advances them by one time step per call to step. Creating an
 * item prepends it and bumps its count. Each joint also gets two edges, one prepended to each
 * body's jointList, so a body can walk its joints and reach the body at the far end. solve clears
 * every island flag, then integrates each eligible body once, solving a joint's constraints only
 * from the first of its two bodies to be reached.
 */
package app.physics;

import joint.JointDef;
import joint.JointEdge;
import joint.Joint;

import physics.PhysicsLog;
import physics.Vec2;

/**
 * Physics Engine - World Implementation
 * 主要便于物理引擎的运行
 */
public class PhysicsWorld {

    /**
     * Set once by a constructor; the no-argument constructor supplies a fresh Vec2.
     */
    public final Vec2 settings;

    // Head of the body list
    public Body bodyHead;
    // Head of the joint list
    public Joint jointHead;

    /**
     * Counts of linked bodies and joints; the destroy methods return early while the matching
     * count is zero or below.
     */
    public int bodyCount;
    public int jointCount;

    public PhysicsWorld() {
        this(new Vec2());
    }

    /**
     * @param settings 设置
     */
    public PhysicsWorld(Vec2 settings) {
        this.settings = settings;

        // init objects
        bodyHead = null;
        jointHead = null;

        // init counters
        bodyCount = 0;
        jointCount = 0;
    }

    /**
     * Prepends the new body, so the most recently created body becomes bodyHead and is the first
     * one solve visits; when debug logging is on, every body is logged after each creation.
     */
    public Body createBody(Vec2 position, int dynamic, int angularDynamic, float mass, float damping, String imageName) {
        Body b = new Body(position, dynamic, angularDynamic, mass, damping);

        b.setImageName(imageName);
        b.prev = null;
        b.next = bodyHead;

        if (bodyHead != null) {

            bodyHead.prev = b;

        }

        bodyHead = b;

        bodyCount++;

        if (PhysicsLog.isDebugEnabled()) {
            dumpBodies();
        }

        return b;
    }


    /**
     * Returns null when Joint.create yields no joint, leaving both lists and jointCount untouched.
     * Otherwise the joint is prepended to the world list, edgeA to bodyA's jointList with bodyB as
     * its other end, and edgeB to bodyB's jointList with bodyA as its other end.
     */
    public Joint createJoint(JointDef def) {
        Joint j = Joint.create(this, def);

        if (j == null) {
            return null;
        }

        // Connect to the world list.
        j.prev = null;
        j.next = jointHead;

        if (jointHead != null) {
            jointHead.prev = j;
        }

        jointHead = j;
        ++this.jointCount;

        // Connect to the bodies' doubly linked lists.
        j.edgeA.joint = j;
        j.edgeA.other = j.getBodyB();
        j.edgeA.prev = null;
        j.edgeA.next = j.getBodyA().jointList;

        if (j.getBodyA().jointList != null) {
            j.getBodyA().jointList.prev = j.edgeA;
        }

        j.getBodyA().jointList = j.edgeA;

        j.edgeB.joint = j;
        j.edgeB.other = j.getBodyA();
        j.edgeB.prev = null;
        j.edgeB.next = j.getBodyB().jointList;

        if (j.getBodyB().jointList != null) {
            j.getBodyB().jointList.prev = j.edgeB;
        }


        j.getBodyB().jointList = j.edgeB;

        return j;
    }

    /**
     * Destroys every joint attached to the body before unlinking the body itself, so no joint is
     * left whose edge still sits in another body's jointList.
     */
    public void destroyBody(Body b) {
        // Don't delete if there are no bodies
        if (bodyCount <= 0) {
            return;
        }

        // Delete the attached joints.
        JointEdge je = b.jointList;

        while (je != null) {
            // The next edge is read before destroyJoint runs, because destroyJoint sets the
            // removed edge's next to null and the walk would otherwise stop after the first joint.
            JointEdge je0 = je;
            je = je.next;

            if (je0.joint != null) {
                destroyJoint(je0.joint);
            }

            b.jointList = je;
        }

        b.jointList = null;
        // Unlink from the body list.
        if (b.prev != null) {
            b.prev.next = b.next;
        }

        if (b.next != null) {
            b.next.prev = b.prev;
        }

        if (b == bodyHead) {
            bodyHead = b.next;
        }

        --bodyCount;
    }

    /**
     * Removes the joint from the world list and each of its two edges from its body's jointList,
     * moving that body's list head on when the edge was first; the edges' own links are then
     * nulled.
     */
    public void destroyJoint(Joint j) {
        if (jointCount <= 0) {
            return;
        }

        // Unlink from the joint list.
        if (j.prev != null) {
            j.prev.next = j.next;
        }

        if (j.next != null) {
            j.next.prev = j.prev;
        }

        if (j == jointHead) {
            jointHead = j.next;
        }

        Body ba = j.getBodyA();
        Body bb = j.getBodyB();

        // Disconnect from island graph.
        if (j.edgeA.prev != null) {
            j.edgeA.prev.next = j.edgeA.next;
        }

        if (j.edgeA.next != null) {
            j.edgeA.next.prev = j.edgeA.prev;
        }

        if (j.edgeA == ba.jointList) {
            ba.jointList = j.edgeA.next;
        }

        j.edgeA.prev = null;
        j.edgeA.next = null;

        if (j.edgeB.prev != null) {
            j.edgeB.prev.next = j.edgeB.next;
        }

        if (j.edgeB.next != null) {
            j.edgeB.next.prev = j.edgeB.prev;
        }

        if (j.edgeB == bb.jointList) {
            bb.jointList = j.edgeB.next;
        }

        j.edgeB.prev = null;
        j.edgeB.next = null;

        --jointCount;
    }

    public final void dumpBodies() {
        Body b = bodyHead;
        while (b != null) {
            PhysicsLog.logDebug("world has body ====>>> " + b);
            b = b.next;
        }
    }

    /**
     * 获取设置
     */
    public Vec2 getSettings() {
        return settings;
    }

    /**
     * Clearing every flag first lets this step revisit everything; a body is flagged after being
     * solved, so its joints look done to later bodies. With bodies A then B joined by one joint,
     * A's pass solves the joint and flags it, and B's pass skips it.
     */
    public final void solve(float d) {
        // Clear all the island flags.
        for (Body b = bodyHead; b != null; b = b.next) {
            b.islandFlag = false;
        }

        for (Joint j = jointHead; j != null; j = j.next) {
            j.islandFlag = false;
        }

        // Build and simulate all awake islands.
        for (Body seed = bodyHead; seed != null; seed = seed.next) {
            if (seed.islandFlag) {
                continue;
            }

            // Skip inactive bodies and bodies of type 0.
            if (!seed.active || !seed.active || seed.getType() == 0) {
                continue;
            }

            solveIsland(seed, d);
            seed.islandFlag = true;

            // Force is cleared only after the body is integrated, so forces added before step
            // apply to exactly one step.
            seed.force.setZero();
        }
    }

    // Integrates one body and iterates the constraints of its joints.
    public final void solveIsland(Body seed, float d) {
        seed.prepareStep();

        // Apply the accumulated force to the velocity
        Vec2 gravity = seed.force.multiplyScalar(seed.invMass);
        seed.velocity.add(gravity.multiplyScalar(d));

        // Apply viscous damping
        float damping = (seed.damping * d + 1.0f);
        seed.velocity.multiplyScalar(1.0f / damping);

        JointEdge je = seed.jointList;

        while (je != null) {
            Joint j = je.joint;

            if (j.islandFlag) {
                je = je.next;
                continue;
            }

            j.islandFlag = true;

            // The joint is already flagged, so when the other body has been solved or is inactive
            // the joint is skipped for the rest of this step rather than solved from the other
            // side.
            if (je.other.islandFlag || !je.other.active) {
                je = je.next;
                continue;
            }

            j.initConstraints(seed, d);

            // Four fixed passes over this joint's constraints, each with seed as the body being
            // solved.
            for (int i = 0; i < 4; i++) {
                je.joint.solveConstraints(seed);
            }

            je = je.next;
        }

        // Apply position increment
        seed.position.x += seed.velocity.x * d;
        seed.position.y += seed.velocity.y * d;

        seed.finishStep();
    }

    /**
     * @param d 单位时间
     */
    public void step(float d) {
        solve(d);
    }

}
