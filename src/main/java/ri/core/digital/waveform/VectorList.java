/*
 * An ordered list of digital vectors, each covering as many locations as its repeat count, with a
 * way to cut out the vectors that cover a range of absolute locations.
 */
package ri.core.digital.waveform;

import java.util.ArrayList;
import java.util.Iterator;

public class VectorList implements Iterable<DigitalVector>
{
	private ArrayList<DigitalVector> _vectors = new ArrayList<DigitalVector>();

	/**
	 * loc0 and loc1 are absolute locations, and startVector is the location of the first vector; a
	 * negative loc1 means up to the end. Example: repeat counts 4, 3, 5 with startVector 100 and
	 * range 102..106 give relative 2..6. The first vector becomes a copy with count 2, the second
	 * is added whole, and the loop stops at location 7. The last vector added keeps its full count
	 * even when it runs past loc1.
	 */
	public final VectorList fetchSubset(int loc0, int loc1, int startVector)
	{
		VectorList v   = new VectorList();
		int maxNdx     = size() - 1;
		int currLoc    = 0;
		int cnt        = loc1 < 0 ? -1 : loc1 - loc0 + 1;//cnt<0 means all to end
		if((loc1 >= 0) && (cnt <= 0)) return(v);//a bad size

		loc0 -= startVector;
		if(loc1 >= 0) loc1 -= startVector;
		int ndx = 0;
		boolean done = false;
		while(!done)
		{
			if(ndx > maxNdx) { done = true; continue; }
			if((loc1 >= 0) && (currLoc > loc1)) { done = true; continue; }
			DigitalVector dv = get(ndx++);
			if(currLoc >= loc0)
			{
				v.add(dv);
			}
			else if(currLoc + dv.getRepeatCnt() > loc0)//a repeated vector covers loc0: keep its repeats from loc0 on
			{
				DigitalVector part = new DigitalVector(dv);
				part.setRepeatCnt(currLoc + dv.getRepeatCnt() - loc0);
				v.add(part);
			}
			int rpt = dv.getRepeatCnt();
			currLoc += rpt;
		}
		return(v);
	}


	public final int size() { return(_vectors.size()); }
	public final void clear() { _vectors.clear(); }
	@Override
	public Iterator<DigitalVector> iterator() { return(_vectors.iterator()); }
	public final DigitalVector get(int which) { return(_vectors.get(which)); }
	public final void add(DigitalVector vector) { _vectors.add(vector); }
}
