package rds;

/**
 * a simple helper class to organize bounds.
 */
class BoundArray
{
    public int size;
    Bound[] boundArray;

    /**
     * Every slot gets its own fresh Bound, so getBound returns a usable object before any setBound
     * call.
     */
    public BoundArray(int s){ size = s; boundArray = new Bound[s];
                              int index = 0;
                              for(index = 0; index < s; index++){ boundArray[index] = new Bound(); }}

    public void setSize(int s){ 

        // dump holds on to the old array after boundArray is replaced below.
        size = s; Bound[] dump = boundArray; int index = 0; int length = dump.length;
        for(index = 0; index < length; index++){ dump[index] = boundArray[index]; }
        // Slots past the old length start out null, unlike the slots the constructor fills.
        boundArray = new Bound[s];
        // keep as many existing bounds as fit into the new array
        for(index = 0; index < length && index < s; index++){ boundArray[index] = dump[index]; }
    }

    public void setBound(int ind, Bound b){ boundArray[ind] = b; }

    public Bound getBound(int ind){ return boundArray[ind]; }
}
