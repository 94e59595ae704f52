/*
 * Solver variable that holds a value, a priority and a growable list of VariableClient callbacks.
 * Clients register through addClient and leave through removeClient. notifyClients and
 * notifyClientsRemoved call every registered client and then empty the list. reset returns the
 * object to a blank state so it can be reused. Instances sort by priority.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public final float[] matrix;
    public final float[] tempMatrix;
    public boolean inUse;
    public int type;
    public int priority = -1;
    public int tempIndex = -1;
    public int flags = 0;
    public float value;
    public boolean dirty = false;
    /**
     * Starts with room for 16 clients. Only the first clientCount slots are live.
     */
    public VariableClient[] clients = new VariableClient[16];
    public int clientCount = 0;
    public int arrayIndex = 0;

    public SolverVariable(int type) {
        this.type = type;
        matrix = new float[9];
        tempMatrix = new float[9];
    }

    /**
     * Clients are compared by identity, so adding the same client twice is a no-op. When the array
     * is full it doubles in size, for example from 16 to 32 on the seventeenth client.
     */
    public final void addClient(VariableClient client) {
        for (int i = 0; i < this.clientCount; i++) {
            if (this.clients[i] == client) {
                return;
            }
        }
        VariableClient[] variableClientArr = this.clients;
        int count = this.clientCount;
        if (count >= variableClientArr.length) {
            this.clients = Arrays.copyOf(variableClientArr, variableClientArr.length * 2);
        }
        VariableClient[] variableClientArr2 = this.clients;
        int index = this.clientCount;
        variableClientArr2[index] = client;
        this.clientCount = index + 1;
    }

    /**
     * Only the first identical match is removed, by shifting later entries one slot left to keep
     * order. If the client is absent, nothing changes.
     */
    public final void removeClient(VariableClient client) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            if (this.clients[i] == client) {
                int j = i;
                while (j < count - 1) {
                    VariableClient[] variableClientArr = this.clients;
                    int next = j + 1;
                    variableClientArr[j] = variableClientArr[next];
                    j = next;
                }
                this.clientCount--;
                return;
            }
        }
    }

    /**
     * Sets type to 5 and clears priority, tempIndex, value, flags, dirty, arrayIndex, inUse, every
     * live client slot and tempMatrix. The matrix array is left untouched.
     */
    public final void reset() {
        this.type = 5;
        this.flags = 0;
        this.priority = -1;
        this.tempIndex = -1;
        this.value = 0.0f;
        this.dirty = false;
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            this.clients[i] = null;
        }
        this.clientCount = 0;
        this.arrayIndex = 0;
        this.inUse = false;
        Arrays.fill(this.tempMatrix, 0.0f);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by ascending priority. For example, priorities 3 and 7 give -4, so the first
        // variable sorts before the second.
        return this.priority - ((SolverVariable) obj).priority;
    }

    /**
     * Stores the new value and flags it dirty before calling clients, so each updateFromVariable
     * call can read it. The loop bound is taken first, and clientCount is then set to 0, so any
     * client added during the callbacks is dropped as well.
     */
    public final void notifyClients(LinearSystem linearSystem, float value) {
        this.value = value;
        this.dirty = true;
        int count = this.clientCount;
        this.tempIndex = -1;
        for (int i = 0; i < count; i++) {
            this.clients[i].updateFromVariable(linearSystem, this, false);
        }
        this.clientCount = 0;
    }

    /**
     * Passes the given client to every registered client's updateFromClient, then empties the list
     * the same way notifyClients does.
     */
    public final void notifyClientsRemoved(LinearSystem linearSystem, VariableClient add) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            this.clients[i].updateFromClient(linearSystem, add, false);
        }
        this.clientCount = 0;
    }

    @Override
    public final String toString() {
        // Prints only the priority, for example "-1" for a variable that has not been assigned
        // one.
        return "" + this.priority;
    }
}
