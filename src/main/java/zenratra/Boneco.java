package zenratra;

import JPlay.Sprite;

public class Boneco extends Sprite {

    private char sentidoAnterior;

    public Boneco(String caminho) {
        //28 quadros, cada um exibido por 70 ms
        super(caminho, 28);
        this.setTimeChangeFrame(70);
        this.setVelocityX(2);
        sentidoAnterior = STOP;
        this.setFloor(500);
        // Frame 3 is the standing pose that setarSpritesSentidoLocomocao shows for a fighter stopped
        // facing left.
        this.setCurrFrame(3);
    }

    /**
     * Todos os sprites foram armazenados em formato horizontal (horizontal
     * Stripe). estão distribuídos em uma fileira em que os 14 primeiros quadros
     * são para sentido esquerdo e os 14 ultimos par sentido direito
     */
    public void setarSpritesSentidoLocomocao() {
        char sentido = this.getStateOfX();
        /*
        * Se a tecla LEFT foi pressionada e o sentido do boneco era parado ou
        * para a direita, gira o boneco para a esquerda.
            */
        if (sentido == LEFT
                && (sentidoAnterior == STOP || sentidoAnterior == RIGHT)) {
            // The range is set only on a change of direction, so holding a key does not restart
            // the animation every frame.
            this.setRangeOfFrames(0, 13);
            sentidoAnterior = LEFT;
        } else if (sentido == RIGHT
                && (sentidoAnterior == LEFT || sentidoAnterior == STOP)) {
            /*Se a tecla Right foi pressionada e o sentido do boneco era parado
            ou para a esquerda, gira o boneco para a direita*/
            this.setRangeOfFrames(14, 27);
            sentidoAnterior = RIGHT;
        } else if (sentido == STOP) {
            /*caso o sentido para o qual o boneco está apontado não foi movimentado,
            seus sprites não devem se movimentar também*/
            if (sentidoAnterior == RIGHT) {
                // 17 is frame 3 of the right-facing half (14 + 3), so both sides rest on the same
                // pose.
                this.setCurrFrame(17);
            } else if (sentidoAnterior == LEFT) {
                this.setCurrFrame(3);
            }

        }
        // Frames advance only while moving, so a stopped fighter keeps its standing frame.
        if (sentido != STOP) {
            this.runAnimation();
        }

    }

    /**
     * Returns the last facing direction, not the current motion; this is STOP only until the first
     * move.
     */
    public char getSentido() {
        return sentidoAnterior;
    }
}
