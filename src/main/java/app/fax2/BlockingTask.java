package app.fax2;

//---------------------------------------------------------------------------
//	Blocking task wrapper class hierarchy
//---------------------------------------------------------------------------

// synchronized runnable wrapper class
public abstract class BlockingTask implements Runnable
{
	// concrete implementation
	@Override public final synchronized void run()
	{
		// execute code and notify waiting threads that task is completed
		execute();
		// Waiters must wait() on this task object; if execute() throws, notifyAll is skipped.
		notifyAll();
	}

	// main task implementation
	public abstract void execute();
}
