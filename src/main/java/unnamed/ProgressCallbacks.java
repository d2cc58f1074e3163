/*
 * Groups two listener contracts: timer lifecycle callbacks that take a duration, and a getter and
 * setter pair for an int level.
 */
package unnamed;

public interface ProgressCallbacks {
	
	public interface TimerListener {

		void onFinish(long duration);

		void onStart(long duration);

		void update(long duration);
		
		void reset();
	}
	
	public interface LevelListener {

		public int getLevel();
		
		public void setLevel(int level);
	}
}
