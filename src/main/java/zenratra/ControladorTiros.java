package zenratra;

import JPlay.Sound;

import java.util.LinkedList;

public class ControladorTiros {

    LinkedList<Tiro> objetos;

    public ControladorTiros() {
        objetos = new LinkedList<>();
    }

    public void addTiro(String nomeImagem, double x, double y, int floor, char sentido) {
        Tiro tiro = new Tiro(nomeImagem, x, y);
        tiro.setStateOfX(sentido);
        tiro.setFloor(floor);
        addTiro(tiro);
    }

    public void addTiro(Tiro tiro) {
        objetos.addLast(tiro);
    }

    /**
     * Metodo para controle do movimentos referente a todos os tiros construidos.
     *
     * @param floor
     */
    public void step(int floor) {
        // The count is taken before the loop because each shot is removed and possibly re-added,
        // so each shot is visited once per call.
        int quantidade = objetos.size();
        for (int i = 0; i < quantidade; i++) {
            Tiro tiro = objetos.removeFirst();
            tiro.moveX();
            tiro.runAnimation();
            // A shot lives while airborne and inside x from 1 to 800 minus its width; 800 is the
            // window width.
            if (!tiro.isOnFloor() && tiro.x > 1 && tiro.x + tiro.width < 800) {
                tiro.fall();
                objetos.addLast(tiro);
            } else {
                Sound explosao = new Sound("explosao.wav");
                explosao.play();
            }
        }
        /*se o mesmo ainda não bater no chão e não atingir as extremidades laterais
        ele é reinsirido na lisa, para ser desenhado depois. Caso contrario ele toca a explosao.
        e não é reinserido na lista.*/
    }

    public void draw() {
        // Each shot is re-added, so the size stays fixed and the original order comes back after
        // the loop.
        for (int i = 0; i < objetos.size(); i++) {
            Tiro tiro = objetos.removeFirst();
            tiro.draw();
            objetos.addLast(tiro);
        }
    }

    public int quantidadeDeTiros() {
        return objetos.size();
    }

    /**
     * Throws on an empty list, so callers bound their calls by quantidadeDeTiros().
     */
    public Tiro remover() {
        return objetos.removeFirst();
    }
}
