// Stand-in for the B4J runtime's GPIO library (a device: no registry serves it): logs pin states.
package anywheresoftware.b4j.objects;

public class GpioControllerWrapper {
	public void Initialize() {
		System.out.println("GPIO controller ready");
	}

	public static class GpioPinDigitalOutputWrapper {
		private int pin;

		public void Initialize(int pinNumber, boolean initialState) {
			pin = pinNumber;
			setState(initialState);
		}

		public void setState(boolean state) {
			System.out.println("GPIO pin " + pin + " = " + (state ? "high" : "low"));
		}
	}
}
