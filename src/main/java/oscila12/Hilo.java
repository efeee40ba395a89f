package oscila12;

/**
 * Animation thread: code 2 moves the needle continuously, 0 stops it and 1 advances one step.
 */
class Hilo extends Thread {

    OscilaApplet12 applet;

    // Nothing moves until the first code arrives.
    int mensaje=0;

    public Hilo(OscilaApplet12 applet){

        this.applet=applet;
    }

    synchronized void putMsg(int mensaje){

        this.mensaje=mensaje;
        // notify wakes run from either wait, so a new code takes effect at once, even partway
        // through a dt wait.
        notify();
    }

    /**
     * The lock is held while moving; only wait releases it, so putMsg lands between steps.
     */
    public synchronized void run(){
        try{
            while(true){
                // parado: espera el siguiente código
                while(mensaje==0)
                    wait();

                applet.canvas.mover();

                // Un paso y se para; si no, la espera de dt sigue al reloj.
                if(mensaje==1)
                    mensaje=0;
                else
                    wait((long)(applet.canvas.dt*1000));
            }
        }
        catch (InterruptedException e) {
        }
    }
}
